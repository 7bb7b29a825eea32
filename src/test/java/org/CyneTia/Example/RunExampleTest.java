/*
 * Runs every feature file under src/test/resources/features through TestNG, using ExampleSteps as
 * glue.
 */
package org.CyneTia.Example;

import io.cucumber.testng.AbstractTestNGCucumberTests;
import io.cucumber.testng.CucumberOptions;

@CucumberOptions(features = "src/test/resources/features", glue = "org.CyneTia.Example", plugin = "pretty")
public class RunExampleTest extends AbstractTestNGCucumberTests {
}
