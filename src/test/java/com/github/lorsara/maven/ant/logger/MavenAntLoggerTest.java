/*
 * Checks how MavenAntLogger turns Ant messages into SLF4J calls by running the test build file
 * through Example.run with a proxy logger. The proxy records every call except isDebugEnabled as
 * the method name plus its first argument, and answers isDebugEnabled with a fixed flag so output
 * with debug on and off can be compared.
 */
package com.github.lorsara.maven.ant.logger;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.Project;
import org.junit.Test;
import org.slf4j.Logger;

public class MavenAntLoggerTest {

    /**
     * Filled by the proxy and read by the assertions; JUnit 4 creates a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private MavenAntLogger runBuild(boolean debugEnabled) {
        Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
                new Class<?>[] {Logger.class}, (proxy, method, args) -> {
                    if(method.getName().equals("isDebugEnabled")) {
                        return debugEnabled;
                    }
                    calls.add(method.getName() + " " + args[0]);
                    return null;
                });
        return Example.run(logger, "src/test/resources/build.xml");
    }

    @Test
    public void routesEchoesAndLogsWarningEchoAtInfo() {
        runBuild(true);
        // Keeps only echo task output and drops any other logged lines.
        calls.removeIf(call -> !call.contains("[echo]"));
        assertEquals(Arrays.asList("info [echo] info", "info [echo] warning", "debug [echo] verbose",
                "error [echo] error"), calls);
    }

    @Test
    public void routesWithDebugDisabledAndDropsNull() {
        MavenAntLogger antLogger = runBuild(false);
        // A null message at error priority is expected to add nothing to calls.
        antLogger.printMessage(null, null, Project.MSG_ERR);
        antLogger.printMessage("warning", null, Project.MSG_WARN);
        assertEquals(Arrays.asList("info [echo] info", "info [echo] warning", "error [echo] error",
                "warn warning"), calls);
    }
}
