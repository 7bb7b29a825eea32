/*
 * Drives BasePage against a local HTML page and checks each helper through page state, the page's
 * #log text and the Scenario attachments it records. One Playwright and one browser serve the
 * whole class, while every test gets a new context, page and BasePage from openPage, and closePage
 * discards them. The BasePage's Scenario is built around a proxy that stores the arguments of each
 * attach call in attachments, so tests can inspect what was attached.
 */
package org.CyneTia.Core;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import com.microsoft.playwright.Browser;
import com.microsoft.playwright.BrowserContext;
import com.microsoft.playwright.ElementHandle;
import com.microsoft.playwright.Page;
import com.microsoft.playwright.Playwright;
import io.cucumber.core.backend.TestCaseState;
import io.cucumber.java.Scenario;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.CyneTia.Example.ExampleSteps;
import org.CyneTia.Utilities.CommonUtil;
import org.apache.logging.log4j.LogManager;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** Each job of BasePage on src/test/resources/TestPage.html, whose elements TestPage.json names. */
public class BasePageTest {

    /**
     * Page name passed to every lookup; pageDefinitionsAreReadFromJson expects it to give the same
     * elements as TestPage.json read by path.
     */
    private static final String PAGE = "TestPage";
    /** The arguments of each Scenario.attach call: bytes, media type, name. */
    private final List<Object[]> attachments = new ArrayList<>();
    /**
     * playwright and browser live for the whole class; context, page and basePage are replaced
     * before each test.
     */
    private Playwright playwright;
    private Browser browser;
    private BrowserContext context;
    private Page page;
    private BasePage basePage;

    @BeforeClass
    public void launch() {
        // launchChromium is shared with the Cucumber steps, so both suites start the same browser
        // build with the same flags.
        playwright = Playwright.create();
        browser = ExampleSteps.launchChromium(playwright);
    }

    @AfterClass(alwaysRun = true)
    public void close() {
        // Closing Playwright also closes the browser it launched; alwaysRun makes this happen even
        // after failed tests.
        playwright.close();
    }

    @BeforeMethod
    public void openPage() throws Exception {
        // A fresh context per test keeps cookies, storage, checked boxes and scroll position from
        // leaking between tests.
        context = browser.newContext();
        page = context.newPage();
        // The path is relative, so tests must run with the project root as working directory.
        page.navigate(Paths.get("src/test/resources/TestPage.html").toUri().toString());
        // Cleared here so attachment indexes count only this test's attach calls.
        attachments.clear();
        // Every TestCaseState method returns null through the proxy; only attach has an effect,
        // and its arguments are stored as they arrive.
        TestCaseState state = (TestCaseState) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TestCaseState.class}, (proxy, method, args) -> {
                    if (method.getName().equals("attach")) attachments.add(args);
                    return null;
                });
        // The Scenario constructor is reached by reflection, and setAccessible lets it be called
        // whatever its access.
        Constructor<Scenario> scenario = Scenario.class.getDeclaredConstructor(TestCaseState.class);
        scenario.setAccessible(true);
        basePage = new BasePage(page, LogManager.getLogger(BasePageTest.class), scenario.newInstance(state));
    }

    @AfterMethod(alwaysRun = true)
    public void closePage() {
        // Closing the context also closes every page opened in it, including extra pages such as
        // reportPage.
        context.close();
    }

    /**
     * Returns null for a name the page file lacks, as unknownPagesAndElementsGiveNothing checks.
     */
    private Element element(String name) {
        return basePage.getElementDetailsFromPage(name, PAGE);
    }

    /** What the page's script logged: clicks, and each Enter with the focused input's value. */
    private String log() {
        return page.textContent("#log");
    }

    private static Path writePdf(Path file, String... lines) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDPage pdfPage = new PDPage();
            document.addPage(pdfPage);
            try (PDPageContentStream text = new PDPageContentStream(document, pdfPage)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                text.setLeading(20);
                text.newLineAtOffset(50, 700);
                for (String line : lines) {
                    text.showText(line);
                    text.newLine();
                }
                text.endText();
            }
            document.save(file.toFile());
        }
        return file;
    }

    @Test
    public void pageDefinitionsAreReadFromJson() {
        // createPage takes a file path, while getPage takes a page name; both must yield the same
        // element count.
        JsonPage fromPath = basePage.createPage("src/test/resources/Pages/TestPage.json");
        assertEquals(basePage.getPage(PAGE).getElements().size(), fromPath.getElements().size());
        assertEquals(element("Select").getElementType(), "SelectDropdown");
        assertEquals(basePage.getElementFromPage("Select", PAGE), "//select[@id='sel']");
    }

    @Test
    public void unknownPagesAndElementsGiveNothing() {
        // The two lookups fail differently: an unknown page name throws, but an unknown file path
        // gives null.
        assertThrows(IllegalArgumentException.class, () -> basePage.getPage("NoSuchPage"));
        assertNull(basePage.createPage("src/test/resources/Pages/NoSuchPage.json"));
        assertNull(element("NoSuchElement"));
        assertNull(basePage.getElementFromPage("NoSuchElement", PAGE));
    }

    @Test
    public void elementIsFoundByXpathWithItsPlaceholderReplaced() throws InterruptedException {
        // The second argument fills the placeholder in Label's XPath, so one definition matches
        // the "No" label and then the "Yes" label.
        assertEquals(basePage.getWebElement(element("Label"), "No").innerText(), "No");
        assertEquals(basePage.pageGetWebElement(element("Label"), "Yes").innerText(), "Yes");
        assertTrue(basePage.checkingForTheElementOnThePage("Label", PAGE, "Yes"));
    }

    @Test
    public void findingFallsBackToIdAndCountsTwoMatchesAsNone() throws InterruptedException {
        // ById is expected to reach the #text input, and both finders must agree.
        assertEquals(basePage.getWebElement(element("ById"), "").getAttribute("id"), "text");
        assertEquals(basePage.pageGetWebElement(element("ById"), "").getAttribute("id"), "text");
        // Twice matches two elements, and both finders must return null rather than pick one.
        assertNull(basePage.getWebElement(element("Twice"), ""));
        assertNull(basePage.pageGetWebElement(element("Twice"), ""));
        assertFalse(basePage.checkingForTheElementOnThePage("Missing", PAGE, ""));
    }

    @Test
    public void performActionOnElementActsByElementType() throws InterruptedException {
        String[][] actions = {{"Radio", ""}, {"Checkbox", ""}, {"Button", ""}, {"Option", ""}, {"Text", "abc"},
                {"TextEnter", "b"}, {"ClickBoxEnter", "c"}, {"Shown", ""}, {"ShownAlert", ""}, {"Select", "Two"},
                {"InputDropdown", "d"}, {"Double", ""}, {"Right", ""}, {"DoubleEnter", ""}, {"ClickEnter", ""}};
        for (String[] action : actions) {
            basePage.performActionOnElement(action[0], PAGE, action[1]);
        }
        assertTrue(page.isChecked("#radio") && page.isChecked("#check"));
        // Choosing "Two" must leave the select with value "2", so the option's label is matched,
        // not its value.
        assertEquals(page.inputValue("#sel"), "2");
        assertEquals(log(), "button;option;box=b;box=c;box=d;double;right;text=abc;box=d;");
    }

    @Test
    public void performPageActionOnElementClicksAndFills() throws InterruptedException {
        // performPageActionOnElement must replace the text box content, giving "new" and not text
        // appended to it.
        basePage.performPageActionOnElement("Button", PAGE, "");
        basePage.performPageActionOnElement("Text", PAGE, "new");
        basePage.performPageActionOnElement("TextEnter", PAGE, "q");
        assertEquals(page.inputValue("#text"), "new");
        assertEquals(log(), "button;box=q;");
    }

    @Test
    public void checksTellVisibleFromHiddenAndMissing() throws InterruptedException {
        // assertionOfElement and verification return false for hidden or missing elements, but
        // pageVerification throws AssertionError for a hidden one.
        assertTrue(basePage.assertionOfElement("Shown", PAGE, ""));
        assertFalse(basePage.assertionOfElement("Hidden", PAGE, ""));
        assertFalse(basePage.assertionOfElement("Missing", PAGE, ""));
        assertTrue(basePage.verification(element("Shown"), ""));
        assertFalse(basePage.verification(element("Missing"), ""));
        assertThrows(AssertionError.class, () -> basePage.pageVerification(element("Hidden"), ""));
        // VerifySelected reads the current checked state: false before page.check, true after it,
        // and false for a button that can't be checked.
        assertFalse(basePage.VerifySelected("Checkbox", PAGE));
        page.check("#check");
        assertTrue(basePage.VerifySelected("Checkbox", PAGE));
        assertFalse(basePage.VerifySelected("Button", PAGE));
    }

    @Test
    public void textHelpersTypeReadAndStore() throws InterruptedException {
        basePage.SetTwoValueTextBox("Search", PAGE, "Find", "cats");
        basePage.EnterValueTextBoxBySendKey("Search", PAGE, "Find", "ArrowDown");
        // SetTwoValueTextBox is expected to log "Enter;search=cats;", and the send-key call adds
        // "ArrowDown;Enter;search=cats;" after it.
        assertEquals(log(), "Enter;search=cats;ArrowDown;Enter;search=cats;");
        assertEquals(basePage.readInnerTextOfLocator("Note", PAGE, ""), "Remember me");
        assertEquals(basePage.readInnerTextOfLocator("Shown", PAGE, ""), "Shown");
        basePage.storeText("key", "value");
        // temp is read directly, so storeText must keep the pair in that map.
        assertEquals(basePage.temp.get("key"), "value");
    }

    @Test
    public void scrollingMovesThePageAndBringsElementsIntoView() {
        ElementHandle far = page.querySelector("#far");
        // #far starts out of view; scrollToElement must bring it into view whatever the earlier
        // 300-pixel scroll left.
        assertFalse(basePage.isElementInViewPort(far));
        basePage.scrollToPageByPixel(300);
        assertEquals(page.evaluate("window.scrollY"), 300);
        basePage.scrollToElement(far);
        assertTrue(basePage.isElementInViewPort(far));
    }

    @Test
    public void scrollingClicksWhatItReveals() throws InterruptedException {
        // Both scroll helpers must click what they reveal, leaving "late" and then "Option 15" in
        // the log.
        basePage.scrollToElementMultipleScreen("Section", "Late", PAGE, "", "");
        basePage.selectOptionFromDropDownUsingScroll("Dropdown", "Options", "OptionItem", "Option 15", PAGE);
        assertEquals(log(), "late;Option 15;");
    }

    @Test
    public void highlightElementDrawsABorder() {
        basePage.highlightElement("Button", PAGE, "", "red");
        // Reads the inline style back, so highlightElement must set border on the element itself.
        assertEquals(page.evalOnSelector("#btn", "e => e.style.border"), "3px solid red");
    }

    @Test
    public void screenshotsAreWrittenAndAttached() throws Exception {
        // count is static and shared by every BasePage, so the names are computed from its value
        // before the calls. If count is 4, the files are Embedded-4.jpg and Embedded-5.jpg, and
        // each attachment must match the bytes of the file written.
        int first = BasePage.count;
        basePage.takeScreenshot();
        basePage.takeScreenshot();
        for (int n = 0; n < 2; n++) {
            String name = "Embedded-" + (first + n) + ".jpg";
            assertEquals(attachments.get(n)[2], name);
            assertEquals((byte[]) attachments.get(n)[0], Files.readAllBytes(Paths.get("src/test/resources/Screenshots", name)));
        }
        byte[] desktop = BasePage.takeDesktopScreenshotBase64();
        // The desktop image must be as wide as the screen, so the whole screen is captured and not
        // the browser page.
        assertEquals(ImageIO.read(new ByteArrayInputStream(desktop)).getWidth(), Toolkit.getDefaultToolkit().getScreenSize().width);
    }

    @Test
    public void pdfTextIsReadAndEachMatchConsumed() throws IOException {
        String pdf = writePdf(Paths.get("target/read.pdf"), "Total 42 units").toString();
        assertEquals(BasePage.pdfReader(pdf).get(0), "Total 42 units");
        // verifyTextInPDF takes no path and checks the lines of an earlier read. The quoted
        // "Total" matches; the bare "Total" check afterwards must fail, since each match is
        // consumed. "42 UNITS" must match despite its case.
        assertTrue(BasePage.verifyTextInPDF("\"Total\""));
        assertFalse(BasePage.verifyTextInPDF("Total"));
        assertTrue(BasePage.verifyTextInPDF("42 UNITS"));
        assertTrue(BasePage.pdfReaderGetString(pdf).contains("Total 42 units"));
    }

    /** Sleeps about 100 seconds: saveReport waits for the Windows print and save dialogs. */
    @Test
    public void saveReportAttachesTheSavedPdfThatSmartVerifyChecks() throws Exception {
        // ReportPath comes from FrameworkConfig.properties; the backslash joins the name as a
        // Windows path.
        String reportPath = new File(CommonUtil.getFrameworkConfig("ReportPath")).getAbsolutePath() + "\\Daily.pdf";
        // The Windows save dialog writes the PDF there; Xvfb has no such dialog, so the test does.
        writePdf(Paths.get(reportPath), "Daily Report", "Alice 30", "Bob 25", "Grand", "Total 99");
        // The link's onclick changes its text, so the test can see that saveReport clicked it; the
        // span shows "100% Completed" after two seconds.
        Path report = Files.writeString(Paths.get("target/report.html"), "<span id=s></span>"
                + "<a id=downloadFile href=# onclick=\"this.textContent='clicked'\">Download</a>"
                + "<script>setTimeout(() => s.textContent = '100% Completed', 2000)</script>");
        // Opened in the same context, so it is among the pages of the context passed to
        // saveReport.
        Page reportPage = context.newPage();
        reportPage.navigate(report.toUri().toString());
        basePage.saveReport(page, context, "Daily");
        assertEquals(reportPage.textContent("#downloadFile"), "clicked");
        // The first attachment must be named after the report and hold the exact bytes of the
        // saved PDF.
        assertEquals(attachments.get(0)[2], "Daily");
        assertEquals((byte[]) attachments.get(0)[0], Files.readAllBytes(Paths.get(reportPath)));
        // Each comma-separated part of an entry must be found, and "Grand Total" must pass though
        // its words sit on two separate PDF lines.
        basePage.smartVerifyReportsData(List.of("Daily Report", "Alice,Bob", "Grand Total"));
        assertThrows(AssertionError.class, () -> basePage.smartVerifyReportsData(List.of("Carol")));
        // "Grand" is still in the lines read before; a report that can't be read must not pass on them.
        Files.delete(Paths.get(reportPath));
        assertThrows(AssertionError.class, () -> basePage.smartVerifyReportsData(List.of("Grand")));
    }
}
