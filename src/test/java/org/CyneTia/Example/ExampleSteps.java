/*
 * Cucumber glue for the example feature: before each scenario it starts Playwright, opens
 * example.html in headless Chromium and wraps the page in a BasePage tied to that scenario. Steps
 * pass element names from ExamplePage, with their text, to BasePage. After each scenario a
 * screenshot is attached and Playwright is closed.
 */
package org.CyneTia.Example;

import com.microsoft.playwright.Browser;
import com.microsoft.playwright.BrowserType;
import com.microsoft.playwright.Playwright;
import io.cucumber.java.After;
import io.cucumber.java.Before;
import io.cucumber.java.Scenario;
import io.cucumber.java.en.Then;
import io.cucumber.java.en.When;
import java.nio.file.Paths;
import java.util.List;
import org.CyneTia.Core.BasePage;
import org.apache.logging.log4j.LogManager;
import org.testng.Assert;

/** Joins BasePage to Cucumber and Playwright: the hooks open the page, the steps act on it. */
public class ExampleSteps {

    /**
     * Every step resolves its element name against this page's definitions.
     */
    private static final String PAGE = "ExamplePage";
    private Playwright playwright;
    private BasePage basePage;

    /** Debian's chromium, headless, as every test here launches it. */
    public static Browser launchChromium(Playwright playwright) {
        // The fixed executable path means both test suites need Chromium installed at
        // /usr/bin/chromium.
        return playwright.chromium().launch(new BrowserType.LaunchOptions()
                .setExecutablePath(Paths.get("/usr/bin/chromium"))
                .setArgs(List.of("--no-sandbox", "--disable-gpu", "--disable-background-networking",
                        "--disable-component-update")));
    }

    @Before
    public void openPage(Scenario scenario) {
        playwright = Playwright.create();
        var page = launchChromium(playwright).newPage();
        page.navigate(Paths.get("src/test/resources/example.html").toUri().toString());
        basePage = new BasePage(page, LogManager.getLogger(ExampleSteps.class), scenario);
    }

    @After
    public void closePage() throws Exception {
        // The screenshot must come before close, since closing Playwright ends the browser and its
        // page.
        basePage.takeScreenshot();
        playwright.close();
    }

    @When("I type {string} into {string}")
    public void type(String text, String element) throws InterruptedException {
        basePage.performActionOnElement(element, PAGE, text);
    }

    @When("I click {string}")
    public void click(String element) throws InterruptedException {
        // An empty value makes performActionOnElement act with no text, so the element's type
        // decides what a click does.
        basePage.performActionOnElement(element, PAGE, "");
    }

    @Then("{string} shows {string}")
    public void shows(String element, String text) throws InterruptedException {
        // The failure message names both the element and the expected text.
        Assert.assertTrue(basePage.assertionOfElement(element, PAGE, text), element + " does not show " + text);
    }
}
