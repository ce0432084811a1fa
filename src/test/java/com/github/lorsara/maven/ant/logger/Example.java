/*
 * Builds an Ant project from a build file, registers a MavenAntLogger as its build listener at
 * Ant's most verbose output level, and executes one target so that Ant messages reach the given
 * SLF4J logger; main uses the logger named ant.
 */
package com.github.lorsara.maven.ant.logger;

import java.io.File;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Example {

    public static void main(String[] args) {
        run(LoggerFactory.getLogger("ant"), args);
    }

    // Runs target args[1], or the default, of Ant build file args[0]
    static MavenAntLogger run(Logger logger, String... args) {
        Project project = new Project();
        MavenAntLogger antLogger = new MavenAntLogger(project, logger);
        antLogger.setMessageOutputLevel(Project.MSG_DEBUG);
        project.addBuildListener(antLogger);
        // init must run before the build file is parsed so that Ant's built-in tasks are defined.
        project.init();
        ProjectHelper.configureProject(project, new File(args[0]));
        project.executeTarget(args.length > 1 ? args[1] : project.getDefaultTarget());
        return antLogger;
    }
}
