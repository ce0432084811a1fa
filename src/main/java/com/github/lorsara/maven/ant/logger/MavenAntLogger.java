/*
 * Sends Ant build log output to an SLF4J logger instead of a print stream, mapping Ant message
 * priorities to logger levels. Echo messages raised at warning priority are rebuilt as info events
 * before the inherited DefaultLogger handling, which formats them and ends in printMessage.
 */
package com.github.lorsara.maven.ant.logger;

import java.io.PrintStream;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Echo;
import org.slf4j.Logger;

public class MavenAntLogger extends DefaultLogger {

    /**
     * Shared info level for downgraded Echo tasks; it starts empty and gets INFO's value in the
     * static block.
     */
    private static final Echo.EchoLevel ECHO_LEVEL_INFO = new Echo.EchoLevel();
    static {
        ECHO_LEVEL_INFO.setValue(Echo.EchoLevel.INFO.getValue());
    }    
    private Logger logger;
    private Project project;

    public MavenAntLogger(Project project, Logger logger) {
        this.logger = logger;
        this.project = project;
    }

    @Override
    protected void printMessage(String message, PrintStream stream, int priority) {
        // Null messages are dropped here, because the trim calls below would fail on them.
        if(message==null) {
            return;
        }
        // Each branch trims surrounding whitespace, and priorities outside Ant's five levels log
        // nothing.
        switch (priority) {
        
        case Project.MSG_ERR:
            logger.error(message.trim());
            break;
        case Project.MSG_WARN:
            logger.warn(message.trim());
            break;
        case Project.MSG_INFO:
            logger.info(message.trim());
            break;
        case Project.MSG_VERBOSE:
            // Verbose and debug both map to SLF4J debug.
            if(logger.isDebugEnabled()) {
                logger.debug(message.trim());
            }
            break;
        case Project.MSG_DEBUG:
            if(logger.isDebugEnabled()) {
                logger.debug(message.trim());
            }
        default:
            break;
        }
    }    
    
    // Echo tasks logging at warning level are re-sent at info level
    @Override
    public void messageLogged(BuildEvent event) {
        if(event.getTask() instanceof Echo) {
            Echo echo = (Echo)event.getTask();
            if(event.getPriority()==Project.MSG_WARN) {
                // This also changes the level stored on the Echo task itself, not just this one
                // event.
                echo.setLevel(ECHO_LEVEL_INFO);
                BuildEvent newevent = new BuildEvent(echo);
                // The original text is kept, and only the priority changes from warning to info.
                newevent.setMessage(event.getMessage(), Project.MSG_INFO);
                event = newevent;
            }
        }
        super.messageLogged(event);
    }    
}
