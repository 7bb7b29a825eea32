/*
 * Drives a Playwright page from element definitions kept in per-page JSON files. A step names an
 * element and a page, and the element's entry is looked up. Its xpath, Id or Name strings become
 * selectors, with a placeholder swapped for a step value, and the single matching node is clicked,
 * filled, checked or scrolled to. The page, logger, scenario and screenshot counter are static, so
 * all instances share them and the last constructor call wins. The class also attaches
 * screenshots, saves a report as PDF by sending OS keystrokes through java.awt.Robot, and checks
 * expected values against that PDF's text, which must be saved by saveReport before
 * smartVerifyReportsData reads it.
 */
package org.CyneTia.Core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microsoft.playwright.BrowserContext;
import com.microsoft.playwright.ElementHandle;
import com.microsoft.playwright.Locator;
import com.microsoft.playwright.Page;
import com.microsoft.playwright.PlaywrightException;
import com.microsoft.playwright.options.MouseButton;
import com.microsoft.playwright.options.ScreenshotType;
import com.microsoft.playwright.options.SelectOption;
import com.microsoft.playwright.options.WaitForSelectorState;

import io.cucumber.java.Scenario;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.CyneTia.Utilities.CommonUtil;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.testng.Assert;

/**
 * Constructing an instance re-points the static page, logger and scenario, which the static
 * helpers such as takeScreenShots then use.
 */
public class BasePage {

    /**
     * Static, yet each constructor assigns it through this, so every instance and every static
     * method acts on whichever page was passed most recently.
     */
    public static Page page;
    public static Logger logger;
    /**
     * Used only to turn a page's JSON text into a JsonPage object.
     */
    protected Gson gson;
	/**
	 * Per-instance map that storeText writes to; a repeated key keeps only the newest value.
	 */
	protected HashMap<String, String> temp;
    /**
     * Holds the bytes of the most recent takeScreenShots capture; takeScreenshot attaches from
     * this field, not from the returned list.
     */
    public static byte[] array;
    /**
     * Screenshot sequence number used in both the file name and the attachment name;
     * takeScreenShots increments it once per call.
     */
    public static int count=0;
    public static Scenario scenario;
    /**
     * Absolute path of the PDF that saveReport wrote. It stays null until saveReport runs on this
     * instance, and smartVerifyReportsData reads it.
     */
    private String BasePageDestinationPath;
    /**
     * Lines of the last PDF read by pdfReader. verifyTextInPDF edits matched lines in place, so
     * matches consumed in one check affect later checks across all instances.
     */
    private static List<String> pdfData = new ArrayList<>();


    /**
     * Assigning through this still writes the static fields, so building a second BasePage
     * retargets the first one too.
     */
    public BasePage(Page page, Logger logger,Scenario scenario) {
        this.page = page;
        this.logger = logger;
        this.gson = new GsonBuilder().create();
		this.temp = new HashMap<>();
         this.scenario=scenario;


    }

    /**
     * Reads a JSON file from an explicit path. Unlike getPage, an I/O failure is logged as a
     * warning and null is returned instead of an exception. A Gson parse error is unchecked and is
     * not caught here.
     */
    public JsonPage createPage(String filePath) {
        try {
            // new String(bytes) decodes with the platform default charset.
            String jsonContent = new String(Files.readAllBytes(Paths.get(filePath)));
            return gson.fromJson(jsonContent, JsonPage.class);
        } catch (IOException e) {
            logger.warn("Error reading JSON file: {}", e.getMessage());
        }

        return null;

    }

    /**
     * The path is the configured JsonFilePath, then the page name, then ".json", with no separator
     * added. For example "pages/" and "Login" give "pages/Login.json", so the configured value
     * must end with a separator. Any IOException is rethrown as IllegalArgumentException.
     */
    public JsonPage getPage(String pageName) {

        try {
            String jsonFilePath = CommonUtil.getFrameworkConfig("JsonFilePath") + pageName + ".json";
            String jsonContent = new String(Files.readAllBytes(Paths.get(jsonFilePath)));
            return gson.fromJson(jsonContent, JsonPage.class);
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid page or Invalid JSON file", e);
        }

    }

    /**
     * Returns only the first xpath of the first element whose name equals key. It returns null
     * when the page, the element list, the element or its xpaths are missing. Every exception,
     * including getPage's IllegalArgumentException, is logged and turned into null.
     */
    public String getElementFromPage(String key, String pageName) {
        try {
            JsonPage page = getPage(pageName);
            if (page == null || page.getElements() == null) {
                return null;
            }

            Optional<Element> elementOptional = page.getElements().stream()
                    .filter(e -> key.equals(e.getElementName()))
                    .findFirst();

            if (!elementOptional.isPresent()) {
                return null;
            }

            Element element = elementOptional.get();
            // List.of throws NullPointerException for a null array or any null entry, and the
            // catch below turns that into a null result.
            List<String> xpaths = List.of(element.getXpaths());

            if (xpaths.isEmpty()) {
                return null;
            }

            return xpaths.get(0);
        } catch (Exception ex) {
            logger.warn("Error getting element from page: {}" + ex.getMessage());
            return null;
        }

    }

    /**
     * Gives an empty string rather than null when no element matches.
     */
    private String getElementName(String key, String pageName) {
        Element element = getElementDetailsFromPage(key, pageName);
        return element != null ? element.getElementName() : "";
    }

    /**
     * Looks up the element entry by exact name; when names repeat, the first one in the list wins.
     * A missing file, a null element list or any other exception is logged and yields null.
     */
    public Element getElementDetailsFromPage(String elementName, String pageName) {
        try {
            JsonPage page = getPage(pageName);
            if (page == null) {
                return null;
            }

            Optional<Element> elementOptional = page.getElements().stream()
                    .filter(e -> elementName.equals(e.getElementName()))
                    .findFirst();

            return elementOptional.orElse(null);
        } catch (Exception ex) {
            logger.warn("Error getting element details from page: {}", ex.getMessage());
        }

        return null;
    }

    /**
     * Tries the lookup strategies in the fixed order Xpaths, Id, Name and returns the first handle
     * found. Id and Name are queried only when no xpath matched. The result is null when no
     * strategy finds exactly one node.
     */
    public ElementHandle getWebElement(Element jsonElement, String valueToSet) {
        List<String> locator = List.of("Xpaths", "Id", "Name");
        ElementHandle elementHandle = null;

        for (String by : locator) {
            ElementHandle element = findElementByXpath(by, jsonElement, valueToSet);
            if (element != null) {
                elementHandle = element;
                break;
            }
        }

        return elementHandle;
    }

    /**
     * Same fallback order as getWebElement but returns a Locator. A Locator is re-resolved on each
     * action, whereas an ElementHandle stays bound to one DOM node.
     */
    public Locator pageGetWebElement(Element jsonElement, String valueToSet) {
        List<String> locator = List.of("Xpaths", "Id", "Name");

        Locator locator1=null;

        for (String by : locator) {
            Locator element = findPageElementByXpath(by, jsonElement, valueToSet);
            if (element != null) {
                locator1= element;
                break;
            }
        }

        return locator1;
    }

    
    /**
     * Waits until the selector is attached to the DOM, up to Explicit_WAIT milliseconds, and then
     * queries every match. A non-numeric setting makes Integer.parseInt throw
     * NumberFormatException, and a timeout surfaces as a Playwright exception.
     */
    private List<ElementHandle> waitForElements(String selector) {
        int timeout = Integer.parseInt(CommonUtil.getFrameworkConfig("Explicit_WAIT"));
    
        page.waitForSelector(selector, new Page.WaitForSelectorOptions()
                .setState(WaitForSelectorState.ATTACHED)
                .setTimeout(timeout));
    
        return page.querySelectorAll(selector);
        
    }


    /**
     * Resolves one strategy. A handle is returned only when the selector matches exactly one node,
     * so zero or several matches both count as not found. querySelectorAll does not wait, so a
     * node not yet rendered is missed. Each accepted handle is scrolled into view before it is
     * returned.
     */
    public ElementHandle findElementByXpath(String locator, Element jsonElement, String valueToSet) {
        ElementHandle elementHandle = null;
        String selector = "";
    
        if (jsonElement != null) {
            // A strategy string that matches no case leaves the handle null, and a null string
            // makes the switch throw NullPointerException.
            switch (locator) {
                case "Id":
                    // An empty Id means none was given; a null Id would throw NullPointerException
                    // on equals.
                    if (!jsonElement.getId().equals("")) {
                        selector = getSelector(jsonElement.getId(), valueToSet);
                        List<ElementHandle> elementsById = page.querySelectorAll(selector);
                        if (elementsById.size() == 1) {
                            elementHandle = elementsById.get(0);
                            scrollToElement(elementHandle);
                        }
                    } else
                        System.out.println("No Id value is present in the DOM for the element");
                    break;
                case "Name":
                    if (!jsonElement.getName().equals("")) {
                        selector = getSelector(jsonElement.getName(), valueToSet);
                        List<ElementHandle> elementsByName = page.querySelectorAll(selector);
                        if (elementsByName.size() == 1) {
                            elementHandle = elementsByName.get(0);
                            scrollToElement(elementHandle);
                        }
                    } else
                        System.out.println("No Name value is present in the DOM for the element");
                    break;
                case "Xpaths":
                    // Xpaths are tried in array order and null entries are skipped. For ["//a[1]",
                    // "//a"], if the first matches two nodes and the second matches one, the
                    // second is used.
                    for (String xpath : jsonElement.getXpaths()) {
                        if (xpath != null ) {
                            selector = getSelector(xpath, valueToSet);
                            List<ElementHandle> elementsByXpath = page.querySelectorAll(selector);                                
                            if (elementsByXpath.size() == 1) {
                                elementHandle = elementsByXpath.get(0);
                                scrollToElement(elementHandle);
                                // This break leaves only the for loop; the break after the loop
                                // leaves the switch.
                                break;
                            }
                        }
                    }
                    break;
            }
        } else
            System.out.println("The JSON file does not contain information of the passed element");
    
        return elementHandle;
    }
    


    /**
     * Locator counterpart of findElementByXpath. count() is evaluated at call time, so a node not
     * yet present counts as zero and is skipped, and no scrolling is done here.
     */
    public Locator findPageElementByXpath(String locator, Element jsonElement, String valueToSet) {
        Locator locator1=null;

        String selector = "";

        if (jsonElement != null) {
            switch (locator) {
                case "Id":
                    if (!jsonElement.getId().equals("")) {
                        selector = getSelector(jsonElement.getId(), valueToSet);
                        Locator locator2 = page.locator(selector);

                        // Exactly one match is required; a selector hitting several nodes is
                        // treated like no match.
                        if (locator2.count() == 1) {
                            locator1=locator2;
                        }                             
                    } else {
                        System.out.println("No Id value is present in the DOM for the element");
                    }
                    break;

                case "Name":
                    if (!jsonElement.getName().equals("")) {
                        selector = getSelector(jsonElement.getName(), valueToSet);
                        Locator locator2 = page.locator(selector);

                        if (locator2.count() == 1) {
                            locator1=locator2;
                        }  
         
                    } else {
                        System.out.println("No Name value is present in the DOM for the element");
                    }
                    break;

                case "Xpaths":
                    for (String xpath : jsonElement.getXpaths()) {
                        if (xpath != null ) {
                            selector = getSelector(xpath, valueToSet);
                            Locator locator2 = page.locator(selector);
                           
                            // The first xpath with a single match wins, and later xpaths are not
                            // evaluated.
                            if (locator2.count() == 1) {
                                locator1=locator2;
                                break;
                            }                            
                        }
                    }
                    break;

            }
        } else {
            System.out.println("The JSON file does not contain information of the passed element");
        }

        return locator1;
    }


    /**
     * Only the first placeholder kind found is replaced, checked in the order radiobuttonlabel,
     * textlabel, checkboxlabel, and every occurrence of it is replaced. For example
     * "//label[text()='textlabel']" with "Yes" gives "//label[text()='Yes']". An empty value
     * deletes the placeholder, and a null value with a placeholder present throws
     * NullPointerException.
     */
    private String getSelector(String baseSelector, String valueToSet) {
        if (baseSelector.contains("radiobuttonlabel")) {
            return baseSelector.replace("radiobuttonlabel", valueToSet);
        } else if (baseSelector.contains("textlabel")) {
            return baseSelector.replace("textlabel", valueToSet);
        } else if (baseSelector.contains("checkboxlabel")) {
            return baseSelector.replace("checkboxlabel", valueToSet);
        } else {
            return baseSelector; // Return base selector if no match.
        }
    }

    /**
     * Dispatches on the element type from the JSON entry, mostly to ElementHandle-based helpers;
     * VerifyText goes through the Locator-based pageVerification. A type with no case does
     * nothing. A null entry or null type throws NullPointerException at the switch.
     */
    public void performActionOnElement(String elementName, String currentPageName, String valueToSet) throws InterruptedException {

        // This check only prints a message; execution continues with the null page.
        if (page == null) System.out.println("Browser Page is null here");
        logger.info(getClass().getSimpleName() + "-" + currentPageName + "-" + elementName + "-" + valueToSet);

        Element elementDetails = getElementDetailsFromPage(elementName, currentPageName);

        switch (elementDetails.getElementType()){
            case "Radio":
            case "Checkbox":
            case "Button":
            case "InputDropdownOption": Click(elementDetails, valueToSet); break;
            case "TextInput": SetValueTextBox(elementDetails, valueToSet); break;
            case "TextInputWithEnter":  SetValueTextBoxWithEnterKey(elementDetails, valueToSet); break;
            case "FirstClickTheBoxThenEnterTextAndEnter": FirstClickAndThenEnterTextBoxWithEnterKey(elementDetails, valueToSet); break;
            case "VerifyText": pageVerification(elementDetails, valueToSet); break;
            // Verify returns a boolean that this dispatcher does not use, so the step continues
            // whatever that result is.
            case "VerifyAlert":Verify(elementDetails); break;
            case "SelectDropdown": SelectTextDropDown(elementDetails, valueToSet); break;
            case "InputDropdown": SetValue(elementDetails, valueToSet); break;
            case "DoubleClick": doubleClick(elementDetails, valueToSet); break;
            case "RightClick": RightClick(elementDetails, valueToSet); break;
            case "DoubleClickAndEnter": DoubleClickAndEnter(elementDetails, valueToSet); break;
            case "ClickAndEnter": clickAndEnter(elementDetails, valueToSet); break;
        }
    }

    /**
     * Locator-based dispatcher for clicks and text entry. It has no double-click, right-click or
     * combined cases, and those types fall through without action. SelectDropdown and
     * InputDropdown still use the ElementHandle helpers.
     */
    public void performPageActionOnElement(String elementName, String currentPageName, String valueToSet) throws InterruptedException {

        if (page == null) System.out.println("Browser Page is null here");
        logger.info(getClass().getSimpleName() + "-" + currentPageName + "-" + elementName + "-" + valueToSet);

        Element elementDetails = getElementDetailsFromPage(elementName, currentPageName);

        switch (elementDetails.getElementType())
    {      
         case "Radio":
            case "Checkbox":
            case "Button":
            case "InputDropdownOption": pageClick(elementDetails, valueToSet); break;
            case "TextInput": pageSetValueTextBox(elementDetails, valueToSet); break;
            case "TextInputWithEnter":  pageSetValueTextBoxWithEnterKey(elementDetails, valueToSet); break;
            case "VerifyText": pageVerification(elementDetails, valueToSet); break;
            case "VerifyAlert":Verify(elementDetails); break;
        
            case "SelectDropdown": SelectTextDropDown(elementDetails, valueToSet); break;
            case "InputDropdown": SetValue(elementDetails, valueToSet); break;

            

    }
}

/**
 * Returns visibility through a Locator lookup; a missing element ends as false with an error log
 * rather than as an exception.
 */
public boolean assertionOfElement(String elementName, String currentPageName, String valueToSet) throws InterruptedException{

        if (page == null) System.out.println("Browser Page is null here");
        logger.info(getClass().getSimpleName() + "-" + currentPageName + "-" + elementName + "-" + valueToSet);

        Element elementDetails = getElementDetailsFromPage(elementName, currentPageName);

       return assertElementOnThePage( elementDetails, valueToSet);
    }

    
   /**
    * Stores a value under a key; storing the same key again overwrites the earlier value.
    */
   public void storeText(String verifyKey, String value) {
        logger.info("Storing value: " + value + " for key: " + verifyKey);
		temp.put(verifyKey, value);
	}


    /**
     * Tests that the element is topmost at its own centre. It takes the node the browser hits at
     * the centre of the bounding box and walks up its parents, returning true if the element is
     * that node or an ancestor of it. An overlay covering the centre gives false. A centre outside
     * the viewport makes elementFromPoint return null, which also gives false.
     */
    public boolean isElementInViewPort(ElementHandle element) {
        System.out.println("Checking whether element is present on page: " + element);
        return (boolean) page.evaluate("element => {" +
                "  const box = element.getBoundingClientRect();" +
                "  const cx = box.left + box.width / 2;" +
                "  const cy = box.top + box.height / 2;" +
                "  const e = document.elementFromPoint(cx, cy);" +
                "  for (let currentElement = e; currentElement; currentElement = currentElement.parentElement) {" +
                "    if (currentElement === element)" +
                "      return true;" +
                "  }" +
                "  return false;" +
                "}", element);
    }

    /**
     * Scroll failures are printed and swallowed, so callers still receive a handle even if it is
     * not in view.
     */
    public void scrollToElement(ElementHandle element) {
        System.out.println("Scrolling to element: " + element);
        try {
            // Try to scroll the element into view if needed
            element.scrollIntoViewIfNeeded();
        } catch (PlaywrightException e) {
            // Handle the case where scrolling is not possible
            System.out.println("Error scrolling into view: " + e.getMessage());
        }
    }





    /**
     * Clicks and hovers the scrollable section so that mouse-wheel events land on it, then
     * repeatedly looks up the target, wheeling down between attempts. The loop ends only once the
     * target is found, and then the target is hovered and clicked.
     */
    public void scrollToElementMultipleScreen(String ScrollableSection,String ElementToClickAfterScroll,String currentPageName,String valueToSet1,String valueToSet2 ) throws InterruptedException{
          
        logger.info(getClass().getSimpleName() + "-" + currentPageName + "-" + ScrollableSection + "-" + valueToSet1);
        logger.info(getClass().getSimpleName() + "-" + currentPageName + "-" + ElementToClickAfterScroll + "-" + valueToSet2);
      

        Element elementDetails1 = getElementDetailsFromPage(ScrollableSection, currentPageName);
        Element elementDetails2 = getElementDetailsFromPage(ElementToClickAfterScroll, currentPageName);
        logger.info(getClass().getSimpleName() + "-" + elementDetails1 );
         logger.info(getClass().getSimpleName() + "-" + elementDetails2 );
         
        // A missing section gives a null handle here, and the click below then throws
        // NullPointerException.
        ElementHandle ElemScrollSection = getWebElement(elementDetails1, valueToSet1);
        ElementHandle ElemToClick=null;
        ElemScrollSection.click();
        ElemScrollSection.hover();
        while (true) {

             ElemToClick = getWebElement(elementDetails2, valueToSet2);
            if (ElemToClick == null) {
                // Together with the unconditional wheel below, a miss scrolls 100 pixels per pass;
                // the pass that finds the target still scrolls a further 50 before breaking.
                page.mouse().wheel(0,50);
            }
            page.mouse().wheel(0,50);
            if (ElemToClick != null) {
                break;
            }
        }
        ElemToClick.hover();
        ElemToClick.click();
        
    }

    /**
     * Positive pixel values scroll the window down and negative values scroll it up; only the
     * vertical axis is used.
     */
    public void scrollToPageByPixel(int pixels) {
        System.out.println("Scrolling page by " + pixels + " pixels");
        page.evaluate("pixels => { window.scrollBy(0, pixels); }", pixels);
    }

    /**
     * Visibility check through ElementHandle. An empty key is passed as "", which removes any
     * placeholder from the selector. Any exception, including NullPointerException from a missing
     * handle, is logged and gives false.
     */
    public boolean verification(Element verifyValue, String verifyKey) {
        logger.info(getClass().getSimpleName() + "-" + verifyValue);
        try {
            if (!verifyKey.isEmpty()) {                
                ElementHandle elem = getWebElement(verifyValue, verifyKey);
                return (elem.isVisible());
            }
            ElementHandle element = getWebElement(verifyValue, "");
            return element.isVisible();
        } catch (Exception e) {
            logger.error("Verification failed for web element: " + verifyValue);
            return false;
        }
    }
    

     /**
      * Fails the step with a TestNG AssertionError when the located element is not visible.
      * Locator.isVisible reports the state at the moment of the call without waiting. A null
      * locator throws NullPointerException instead of an assertion failure.
      */
     public void pageVerification(Element verifyValue, String verifyKey) {
        logger.info(getClass().getSimpleName() + "-" + verifyValue);
        if (!verifyKey.isEmpty()) {                
            Locator elem = pageGetWebElement(verifyValue, verifyKey);
            Assert.assertTrue(elem.isVisible(), "Verification failed for web element: " + verifyValue);
            
        }

        else{
            Locator elem = pageGetWebElement(verifyValue, verifyKey);
            Assert.assertTrue(elem.isVisible(), "Verification failed for web element: " + verifyValue);
        } 
        
    }


    /**
     * Boolean form of pageVerification: exceptions such as a null locator are logged and turned
     * into false instead of failing the step.
     */
    public boolean assertElementOnThePage(Element verifyValue, String verifyKey) {
        logger.info(getClass().getSimpleName() + "-" + verifyValue);
        try {
            if (!verifyKey.isEmpty()) {                
                Locator elem = pageGetWebElement(verifyValue, verifyKey);
                return (elem.isVisible());
            }
            Locator elem = pageGetWebElement(verifyValue, verifyKey);
            return elem.isVisible();
        } catch (Exception e) {
            logger.error("Verification failed for web element : " + verifyValue);
            return false;
        }
    }

    

    /**
     * ElementHandle.click waits for the node to be actionable; a null handle from the lookup
     * throws NullPointerException.
     */
    private void Click(Element ElementLocator, String valueToSet) throws InterruptedException {
        logger.info(getClass().getSimpleName() + "-" + ElementLocator);
        
        ElementHandle Elem = getWebElement(ElementLocator,valueToSet);


        Elem.click();

    }


    /**
     * Locator.click re-resolves the selector and waits for actionability before clicking.
     */
    private void pageClick(Element ElementLocator, String valueToSet) throws InterruptedException {
        logger.info(getClass().getSimpleName() + "-" + ElementLocator);
        
        Locator Elem = pageGetWebElement(ElementLocator,valueToSet);


        Elem.click();

    }


    /**
     * A null value or a disabled element makes this a no-op. Otherwise it clicks, selects all with
     * Control+A, deletes, pauses two seconds, fills the value and presses Enter on the focused
     * field.
     */
    private void SetValue(Element ElementDetails, String ValueToSet) throws InterruptedException {

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);
        if (ValueToSet == null) {
            return;
        } 
        
        ElementHandle element = getWebElement(ElementDetails,ValueToSet);
        if (element.isEnabled()) {
            element.click();
            element.focus(); 
            page.keyboard().press("Control+A");
            page.keyboard().press("Backspace");
            Thread.sleep(2000);
            element.fill(ValueToSet);
            page.keyboard().press("Enter");
        }
    }

    /**
     * Only acts when the element is editable. fill replaces the current content, so no explicit
     * clear is needed.
     */
    private void SetValueTextBox(Element ElementDetails, String ValueToSet) throws InterruptedException {

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);
        if (ValueToSet == null) {
            return;
        }


        ElementHandle element = getWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
            Thread.sleep(1000);

            element.fill(ValueToSet);

        }
    }


    /**
     * Locator variant that clears the field before filling. A non-editable element is skipped
     * silently.
     */
    private void pageSetValueTextBox(Element ElementDetails, String ValueToSet) throws InterruptedException {

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);
        if (ValueToSet == null) {
            return;
        }


        Locator element = pageGetWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
            Thread.sleep(1000);
            element.clear();

            element.fill(ValueToSet);

        }
    }


    /**
     * ElementHandle lookup, fill, then Enter; fill focuses the element, so the page-level Enter
     * goes to it.
     */
    private void pageValueTextBoxWithEnterKey(Element ElementDetails, String ValueToSet) throws InterruptedException {

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);
        if (ValueToSet == null) {
            return;
        }


        ElementHandle element = getWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
            Thread.sleep(1000);

            element.fill(ValueToSet);
            page.keyboard().press("Enter");

        }
    }

    /**
     * Locator variant: fill focuses the field, so the Enter from the page keyboard is received by
     * it.
     */
    private void pageSetValueTextBoxWithEnterKey(Element ElementDetails, String ValueToSet) throws InterruptedException {

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);
        if (ValueToSet == null) {
            return;
        }

        Locator element = pageGetWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
           Thread.sleep(1000);
            
            element.fill(ValueToSet);
            page.keyboard().press("Enter");

        }
    }

    /**
     * Used for the TextInputWithEnter type; a null value or a non-editable field does nothing.
     */
    private void SetValueTextBoxWithEnterKey(Element ElementDetails, String ValueToSet) throws InterruptedException {

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);
        if (ValueToSet == null) {
            return;
        }

        ElementHandle element = getWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
            Thread.sleep(1000);
            element.fill(ValueToSet);
            page.keyboard().press("Enter");

        }
    }


    

  

    /**
     * A missing element makes isVisible throw NullPointerException inside the try, so the result
     * is false. Exceptions raised during the lookup itself are outside the try and propagate.
     */
    private boolean Verify(Element ElementName) {

        ElementHandle element = getWebElement(ElementName,"");
        
        try {
            return element.isVisible();
        } catch (Exception e) {
            logger.error("Verification failed for web element: " + ElementName);
            return false;
        }
    }

    /**
     * Works on a select element. It first selects by the given string and, if Playwright rejects
     * that, retries by matching the option label.
     */
    private void SelectDropDown(Element ElementName, String DropDownOption) {

        ElementHandle element = getWebElement(ElementName,"");
        
        if (element.isEnabled()) {
            element.click();
            try {
                element.selectOption(DropDownOption);
            } catch (PlaywrightException e) {
                element.selectOption(new SelectOption().setLabel(DropDownOption));
                
            }
        }
    }

    /**
     * Passes "" to the lookup, so placeholders in the selector are removed. It types into the
     * field and presses Enter; fill throws on a native select, which is then handled by selecting
     * the option with that label.
     */
    private void SelectTextDropDown(Element ElementName, String DropDownOption) {

        ElementHandle element = getWebElement(ElementName,"");
        
        if (element.isEnabled()) {

            try {
               
                element.fill(DropDownOption);
                page.keyboard().press("Enter");
            } catch (PlaywrightException e) {
                element.selectOption(new SelectOption().setLabel(DropDownOption));
                
            }
        }
    }


    /**
     * isChecked throws for elements that are not checkboxes or radios; that case is reported as
     * false. A missing handle throws NullPointerException, which this catch does not handle.
     */
    public boolean VerifySelected(String ElementName, String currentPageName) {

        Element elementDetails = getElementDetailsFromPage(ElementName, currentPageName);
        ElementHandle element = getWebElement(elementDetails,"");
   
        try {
            return element.isChecked();
        } catch (PlaywrightException e) {
            System.err.println("The element is not selected: " + ElementName);
            return false;
        }
       
    }

    /**
     * Uses the static page and count, and overwrites the static array that takeScreenshot
     * attaches. Returns two items: the image bytes, then a StringBuilder holding
     * "Embedded-<count>.jpg". Reading the screen size needs a display; a headless JVM throws
     * HeadlessException.
     */
    public static <T> List<T> takeScreenShots() throws IOException {
        Page.ScreenshotOptions options = new Page.ScreenshotOptions();
        options.setType(ScreenshotType.JPEG);
        // The file name uses count before it is incremented: count 3 writes Embedded-3.jpg and
        // leaves count at 4. The image is also written to disk at this path.
        options.setPath(Paths.get("src/test/resources/Screenshots/Embedded-" + count + ".jpg"));
        // 100 is the highest JPEG quality Playwright accepts.
        options.setQuality(100);
        Dimension size =Toolkit.getDefaultToolkit().getScreenSize();
        double width= size.getWidth();
        double height= size.getHeight();
        // The clip starts at (1, 1) with the full screen size: a 1920x1080 screen gives x=1, y=1,
        // width=1920, height=1080. The size is the desktop's, not the browser viewport's.
        options.setClip(1, 1, width, height);
        // Overwrites the shared static array, so concurrent scenarios would attach each other's
        // images.
        array = page.screenshot(options);

         page.screenshot();

        final List<T> output = new ArrayList<>();

        // The unchecked casts let callers choose T; reading the items as anything other than
        // byte[] and StringBuilder fails with ClassCastException when they are used.
        output.add((T) array);

        StringBuilder embedded = new StringBuilder();

        embedded.append("Embedded").append("-").append(count).append(".jpg");

        output.add((T) embedded);

        count++;

        return output;


    }

   public <T> void takeScreenshot() throws Exception {
        List<T> output = takeScreenShots();
        // String.valueOf turns the StringBuilder item into the attachment name, for example
        // "Embedded-3.jpg".
        scenario.attach(array, "image/jpeg", String.valueOf(output.get(1)));

    }


    /**
     * Checks presence only, not visibility. It returns true when some strategy finds exactly one
     * matching node at call time, and it does not wait for the element to appear.
     */
    public boolean  checkingForTheElementOnThePage(String elementName, String currentPageName, String  valueToSet) throws InterruptedException{

        if(page==null) System.out.println("Browser Page is null here");
        logger.info(getClass().getSimpleName() + "-"+ currentPageName +"-"+ elementName+"-"+ valueToSet);

        Element elementDetails = getElementDetailsFromPage(elementName, currentPageName);
        logger.info(getClass().getSimpleName() + "-"+elementDetails);

        ElementHandle Elem = getWebElement(elementDetails,valueToSet);
        if(Elem==null)
        {
            return false;
        }
        else return true;

    }


  

    /**
     * Acts only on an editable element: it clicks, pauses one second so the focus settles, then
     * presses Enter.
     */
    private void clickAndEnter(Element ElementLocator, String valueToSet) throws InterruptedException {
        logger.info(getClass().getSimpleName() + "-" + ElementLocator);
        
        ElementHandle Elem = getWebElement(ElementLocator,valueToSet);
        if (Elem.isEditable()) {
            Elem.click();
            Thread.sleep(1000);
            page.keyboard().press("Enter");

        }



    }



    /**
     * dblclick waits for actionability and sends a real double-click event sequence.
     */
    private void doubleClick(Element ElementLocator, String valueToSet) throws InterruptedException {
        logger.info(getClass().getSimpleName() + "-" + ElementLocator);
        
        ElementHandle Elem = getWebElement(ElementLocator,valueToSet);


        Elem.dblclick();


    }


    /**
     * Returns the rendered innerText of the single matching node; a failed lookup throws
     * NullPointerException.
     */
    public String readInnerTextOfLocator(String elementName, String currentPageName, String  valueToSet) throws InterruptedException{
        logger.info(getClass().getSimpleName() + "-"+ currentPageName +"-"+ elementName+"-"+ valueToSet);

         Element elementDetails = getElementDetailsFromPage(elementName, currentPageName);
        logger.info(getClass().getSimpleName() + "-"+elementDetails);

         ElementHandle Elem  = getWebElement(elementDetails,valueToSet);
        return Elem.innerText();
    }

   
    /**
     * Sends two separate clicks rather than dblclick, then Enter, and only when the element is
     * editable.
     */
    private void DoubleClickAndEnter(Element ElementLocator, String valueToSet) throws InterruptedException {
        logger.info(getClass().getSimpleName() + "-" + ElementLocator);
        
        ElementHandle Elem = getWebElement(ElementLocator,valueToSet);

        if (Elem.isEditable()) {
            Elem.click();
            Elem.click();
            page.keyboard().press("Enter");

        }
    }
    
    

    /**
     * force(true) skips Playwright's actionability checks, so the right-click is sent even if the
     * node is covered or not yet stable.
     */
    private void RightClick(Element ElementLocator, String valueToSet) throws InterruptedException {
        logger.info(getClass().getSimpleName() + "-" + ElementLocator);
        
        ElementHandle Elem = getWebElement(ElementLocator,valueToSet);


        Elem.click(new ElementHandle.ClickOptions().setButton(MouseButton.RIGHT).setForce(true));


        
    }

    /**
     * ValueToSet only fills the placeholder in the selector, while ValueToEnter is the text typed.
     * For example, "textlabel" is replaced by "Email" to find the box, and the address is then
     * filled into it.
     */
    public void SetTwoValueTextBox(String elementName, String currentPageName,String ValueToSet, String ValueToEnter) throws InterruptedException {
        Element ElementDetails = getElementDetailsFromPage(elementName, currentPageName);

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);


        ElementHandle element = getWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
            element.click();
            Thread.sleep(1000);
            element.fill(ValueToEnter);
            page.keyboard().press("Enter");


        }
    }


    /**
     * keyboard().press expects a key name such as "ArrowDown" or a single character, not free
     * text; an unknown name makes Playwright throw.
     */
    public void EnterValueTextBoxBySendKey(String elementName, String currentPageName,String ValueToSet, String ValueToEnter) throws InterruptedException {
        Element ElementDetails = getElementDetailsFromPage(elementName, currentPageName);

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);


        ElementHandle element = getWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
            element.click();
            Thread.sleep(1000);
           page.keyboard().press(ValueToEnter);
            page.keyboard().press("Enter");


        }
    }


    /**
     * Clicks before filling so that widgets which open on click are ready, then submits with
     * Enter.
     */
    private void FirstClickAndThenEnterTextBoxWithEnterKey(Element ElementDetails, String ValueToSet) throws InterruptedException {

        logger.info(getClass().getSimpleName() + "-" + ElementDetails + "-" + ValueToSet);
        if (ValueToSet == null) {
            return;
        }

        ElementHandle element = getWebElement(ElementDetails,ValueToSet);
        if (element.isEditable()) {
            element.click();
            Thread.sleep(1000);

            element.fill(ValueToSet);
            page.keyboard().press("Enter");

        }

    }

   

    /**
     * Reads the whole file into memory; a missing file throws NoSuchFileException.
     */
    public static byte[] takePdfFile(String filePath) throws IOException {
        File file = new File(filePath);
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Reloads the given page, picks the report tab from the context, polls each second until the
     * "100% Completed" text shows, and clicks the first download link. It then runs the Robot save
     * sequence twice, records the path, and attaches the PDF to the scenario.
     */
    public void saveReport(Page page, BrowserContext browserContext, String reportName) throws Exception {
        Thread.sleep(1000);
        page.reload();
        Page reportPage = null;
        // Among tabs whose URL contains "report", the last one listed becomes reportPage; a URL
        // containing "session-start-up" is matched by the first branch instead.
        for (Page openPage : browserContext.pages()) {
            System.out.println(openPage.url());
            if (openPage.url().contains("session-start-up")) {
                page = openPage;
            } else if (openPage.url().contains("report")) {
                reportPage = openPage;
            }
        }
        // The poll has no upper bound; it exits only when the text becomes visible. With no report
        // tab, reportPage is null and the first check throws NullPointerException.
        while (true) {
            if (reportPage.locator("//span[contains(text(), \"100% Completed\")]").isVisible()) {
                break;

            } else {
                Thread.sleep(1000);
            }
        }

        reportPage.locator("(//a[@id=\"downloadFile\"])[1]").click();
        Thread.sleep(7000);
        // Both save attempts build the same path from ReportPath and the report name, so the field
        // ends with that path either way.
        String destinationPath = downloadReport(reportName);
        BasePageDestinationPath = destinationPath;
        destinationPath = downloadReportTryAgain(reportName);
        BasePageDestinationPath = destinationPath;
        // Reading the file throws if neither save attempt produced it, which fails the step before
        // anything is attached.
        scenario.attach(takePdfFile(destinationPath), "pdf", reportName);
    }

    /**
     * Sends OS-level keystrokes through Robot, so they go to whichever window has focus. The
     * browser window must be in front and a display must exist; otherwise the Robot constructor
     * throws. Fixed sleeps between keys give the dialogs time to react, and nothing checks that
     * the file was written.
     */
    public String downloadReport(String reportName) throws InterruptedException, AWTException, IOException {
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_P); //open print dialog
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.keyRelease(KeyEvent.VK_P);
        Thread.sleep(1000);

        // Navigate to More Setting
        for (int i = 0; i < 5; i++) {
            robot.keyPress(KeyEvent.VK_TAB);
            Thread.sleep(1000);
            robot.keyRelease(KeyEvent.VK_TAB);
            Thread.sleep(1000);
        }

        //More Setting
        Thread.sleep(1000);
        // The M and S keys are typed with pauses between press and release; the following three
        // Tab presses and Enter continue from wherever focus then is.
        robot.keyPress(KeyEvent.VK_M);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_M);

        Thread.sleep(1000);
        robot.keyPress(KeyEvent.VK_S);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_S);
        Thread.sleep(1000);

        //Navigate to printer
        for (int i = 0; i < 3; i++) {
            robot.keyPress(KeyEvent.VK_TAB);
            Thread.sleep(1000);
            robot.keyRelease(KeyEvent.VK_TAB);
            Thread.sleep(1000);

        }
        robot.keyPress(KeyEvent.VK_ENTER);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_ENTER);

        Thread.sleep(1000);
        Thread.sleep(4000);
        // Alt+N is sent, and Control+A followed by Backspace then empties the focused field before
        // the path is pasted.
        robot.keyPress(KeyEvent.VK_ALT);
        robot.keyPress(KeyEvent.VK_N);
        robot.keyRelease(KeyEvent.VK_ALT);
        robot.keyRelease(KeyEvent.VK_N);

        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_A);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.keyRelease(KeyEvent.VK_A);

        robot.keyPress(KeyEvent.VK_BACK_SPACE);
        robot.keyRelease(KeyEvent.VK_BACK_SPACE);

        // The configured path is made absolute against the working directory and joined with a
        // backslash, the Windows separator. For example, "reports" under C:\work gives
        // C:\work\reports\Q1.pdf for the name Q1.
        String destinationPath = CommonUtil.getFrameworkConfig("ReportPath");
        System.out.println("destinationPath1 :" + destinationPath);
        File file = new File(destinationPath);
        destinationPath = file.getAbsolutePath();
        destinationPath = destinationPath + "\\" + reportName + ".pdf";
        System.out.println("Destination Path2 :" + destinationPath);
        // Robot types key codes, not strings, so the path is put on the system clipboard and
        // pasted with Control+V. This replaces whatever the clipboard held.
        StringSelection s = new StringSelection(destinationPath);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, null);
        Thread.sleep(5000);

        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_V);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.keyRelease(KeyEvent.VK_V);

        // Alt+S and then Alt+Y are sent back to back, followed by a five-second pause before the
        // path is returned.
        robot.keyPress(KeyEvent.VK_ALT);
        robot.keyPress(KeyEvent.VK_S);
        robot.keyRelease(KeyEvent.VK_ALT);
        robot.keyRelease(KeyEvent.VK_S);

        robot.keyPress(KeyEvent.VK_ALT);
        robot.keyPress(KeyEvent.VK_Y);
        robot.keyRelease(KeyEvent.VK_ALT);
        robot.keyRelease(KeyEvent.VK_Y);
        Thread.sleep(5000);

        return destinationPath;
    }


    /**
     * Same keystroke sequence as downloadReport, except that it first sends Escape four times and
     * leaves out the M and S keys, so eight Tab presses run in a row.
     */
    public String downloadReportTryAgain(String reportName) throws InterruptedException, AWTException, IOException {
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);
        robot.keyPress(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);
        robot.keyPress(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);
        robot.keyPress(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        Thread.sleep(1000);

        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_P); //open print dialog
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.keyRelease(KeyEvent.VK_P);
        Thread.sleep(1000);

        // Navigate to More Setting
        for (int i = 0; i < 5; i++) {
            robot.keyPress(KeyEvent.VK_TAB);
            Thread.sleep(1000);
            robot.keyRelease(KeyEvent.VK_TAB);
            Thread.sleep(1000);
        }

        //Navigate to printer
        for (int i = 0; i < 3; i++) {
            robot.keyPress(KeyEvent.VK_TAB);
            Thread.sleep(1000);
            robot.keyRelease(KeyEvent.VK_TAB);
            Thread.sleep(1000);

        }
        Thread.sleep(1000);
        robot.keyPress(KeyEvent.VK_ENTER);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_ENTER);

        Thread.sleep(1000);
        Thread.sleep(4000);
        robot.keyPress(KeyEvent.VK_ALT);
        robot.keyPress(KeyEvent.VK_N);
        robot.keyRelease(KeyEvent.VK_ALT);
        robot.keyRelease(KeyEvent.VK_N);

        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_A);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.keyRelease(KeyEvent.VK_A);

        robot.keyPress(KeyEvent.VK_BACK_SPACE);
        robot.keyRelease(KeyEvent.VK_BACK_SPACE);

        String destinationPath = CommonUtil.getFrameworkConfig("ReportPath");
        System.out.println("destinationPath1 :" + destinationPath);
        File file = new File(destinationPath);
        destinationPath = file.getAbsolutePath();
        destinationPath = destinationPath + "\\" + reportName + ".pdf";
        System.out.println("Destination Path2 :" + destinationPath);
        StringSelection s = new StringSelection(destinationPath);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, null);
        Thread.sleep(5000);

        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_V);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.keyRelease(KeyEvent.VK_V);

        robot.keyPress(KeyEvent.VK_ALT);
        robot.keyPress(KeyEvent.VK_S);
        robot.keyRelease(KeyEvent.VK_ALT);
        robot.keyRelease(KeyEvent.VK_S);

        robot.keyPress(KeyEvent.VK_ALT);
        robot.keyPress(KeyEvent.VK_Y);
        robot.keyRelease(KeyEvent.VK_ALT);
        robot.keyRelease(KeyEvent.VK_Y);
        Thread.sleep(5000);

        return destinationPath;
    }

    /**
     * Replaces the shared pdfData with the document's text split on "\n". PDFTextStripper ends
     * lines with the system line separator, so on Windows each entry keeps a trailing "\r". The
     * raw List returned is the same object stored in pdfData.
     */
    public static List pdfReader(String filepath) throws IOException {
        System.out.println(filepath);
        File file = new File(filepath);
        PDDocument document = Loader.loadPDF(file);
        PDFTextStripper pdfStripper = new PDFTextStripper();
        String text = pdfStripper.getText(document);
        pdfData = new ArrayList<>(Arrays.asList(text.split("\n")));

        document.close();
        return pdfData;
    }

    /**
     * Scans the given copy but edits pdfData. The first line containing text, ignoring case, is
     * found, and "text " with a trailing space is removed from it. For example, "Name John Smith"
     * checked for "Name" becomes "John Smith", so checking "Name" again needs another line. The
     * removal is case-sensitive, so "name" matches but strips nothing. indexOf picks the first
     * equal line, which may be an earlier duplicate.
     */
    private static boolean verifyTextInPDF(List<String> list, String text) {
        for (String pdfText : list) {
            if (pdfText.toLowerCase().contains(text.toLowerCase())) {
                int index = pdfData.indexOf(pdfText);
                String oldString = pdfData.get(index);
                pdfData.remove(index);
                text = text + " ";
                oldString = oldString.replace(text, "");
                pdfData.add(index, oldString);
                return true;
            }
        }
        return false;
    }

    public static boolean verifyTextInPDF(String text) {
        // All double quotes are removed and the ends are trimmed, so "\" Total \"" is searched as
        // "Total".
        text = text.replaceAll("\"", "").trim();
        System.out.println("Text : " + text + "***********");
        System.out.println("pdfData: " + pdfData);
        // Iterating over a copy lets the helper edit pdfData without disturbing the loop.
        return verifyTextInPDF(new ArrayList<>(pdfData), text);
    }

    public static String pdfReaderGetString(String filepath) throws IOException {
        System.out.println(filepath);
        File file = new File(filepath);
        PDDocument document = Loader.loadPDF(file);
        PDFTextStripper pdfStripper = new PDFTextStripper();
        String text = pdfStripper.getText(document);
        document.close();
        return text;
    }

    /**
     * Reads the PDF saved by the last saveReport into pdfData; a load failure fails the scenario.
     * A value fails the scenario only when neither a line match nor the whitespace-free fallback
     * finds it.
     */
    public void smartVerifyReportsData(List<String> ReportValues) throws Exception {

       // Null until saveReport has run; new File(null) then throws inside pdfReader, which the
       // catch turns into Assert.fail.
       String reportFilePath = BasePageDestinationPath;

         try {
            pdfReader(reportFilePath);
        } catch (Exception e) {
            Assert.fail("The report could not be read: " + reportFilePath, e);
        }

        boolean value = false;
        for (String reportValue : ReportValues) {
            // Quotes are stripped here only when there are more than two: "\"a\",\"b\"" has four
            // and loses them all. A value with two is left for verifyTextInPDF, which strips
            // quotes anyway.
            if (reportValue.chars().filter(c -> c == '"').count() > 2) {
                reportValue = reportValue.replaceAll("\"", "");

            }

            // A comma-separated value is checked piece by piece; pieces keep their spaces, such as
            // " b" from "a, b", until verifyTextInPDF trims them.
            if (reportValue.contains(",")) {
                ArrayList<String> values = new ArrayList<>(List.of(reportValue.split(",")));
                for (String data : values) {
                    value = verifyTextInPDF( data);
                    if (!value) {
                        // Fallback when no single line matches: line breaks and spaces are removed
                        // from both the piece and the full PDF text before a containment test.
                        // "Total Amount" then passes against "Total\nAmount" or "TotalAmount".
                        String newData = data.replaceAll("\\r|\\n", "").replaceAll(" ", "");
                        // The PDF is re-read from disk for each fallback; this local pdfData
                        // string hides the static list of the same name.
                        String pdfData = pdfReaderGetString(BasePageDestinationPath).replaceAll("\\r|\\n", "").replaceAll(" ", "");
                        if (pdfData.contains(newData)) {
                            try{
                                // After the fallback passes, the first two parts split on line
                                // breaks are consumed from pdfData. Fewer than two parts throws
                                // ArrayIndexOutOfBoundsException, which leads to a retry that also
                                // splits on spaces; failures there are ignored because the value
                                // has already passed.
                                String[] newArr = reportValue.split("\\r|\\n");
                                verifyTextInPDF(newArr[0]);
                                verifyTextInPDF(newArr[1]);
                            }
                            catch(Exception ers){
                                 try{
                                     String[] newArr = reportValue.split("\\r|\\n| ");
                                     verifyTextInPDF (newArr[0]);
                                     verifyTextInPDF (newArr[1]);
                                 }
                            catch(Exception e){}
                            }
                        } else {
                            // Reached only when the whitespace-free text does not contain the
                            // piece either, which fails the scenario at the first missing piece.
                            Assert.fail(data + " ,Value is not present in the report.");
                        }
                    }
                }
            } else {
                // A value without commas goes through the same line match, whitespace-free
                // fallback and consumption steps as a single piece.
                value = verifyTextInPDF(reportValue);
                if (!value) {
                    String newData = reportValue.replaceAll("\\r|\\n", "").replaceAll(" ", "");
                    String pdfData = pdfReaderGetString(BasePageDestinationPath).replaceAll("\\r|\\n", "").replaceAll(" ", "");
                    if (pdfData.contains(newData)) {
                        try{
                            String[] newArr = reportValue.split("\\r|\\n");
                            verifyTextInPDF(newArr[0]);
                            verifyTextInPDF(newArr[1]);
                        }
                        catch(Exception ers){
                             try{
                             String[] newArr = reportValue.split("\\r|\\n| ");
                            verifyTextInPDF (newArr[0]);
                            verifyTextInPDF (newArr[1]);
                            }
                          catch(Exception e){}
                        }
                    } else {
                        Assert.fail(reportValue + " Value is not present in the report.");
                    }

                }
            }

        }

    }

    /**
     * Only the Xpaths strategy is tried. findStringXpathForScroll returns "" rather than null when
     * no xpath exists, so the loop takes its first result and "" can come back.
     */
    public String pageGetWebElementForScroll(Element jsonElement, String valueToSet) {
        List<String> locator = List.of( "Xpaths");
        String locator1 = null;

        for (String by : locator) {
            String element = findStringXpathForScroll(by, jsonElement, valueToSet);
            if (element != null) {
                locator1= element;
                break;
            }
        }
        return locator1;
    }

    /**
     * Builds the selector from the first xpath alone, with the placeholder replaced; no DOM query
     * is made, so the match count is not checked.
     */
    public String findStringXpathForScroll(String locator, Element jsonElement, String valueToSet) {
        String selector = "";
            if (jsonElement != null) {
                switch (locator) {
                    case "Xpaths": {
                        // Only the first xpath is used
                        String[] xpaths = jsonElement.getXpaths();
                        if (xpaths.length > 0 && xpaths[0] != null) {
                            selector = getSelector(xpaths[0],valueToSet);
                        }
                        break;
                    }
                }
            } else {
                System.out.println("The JSON file does not contain information of the passed element");
            }
        return selector;
    }

    /**
     * Opens the dropdown, resolves the handle to click, then reads the option nodes and compares
     * each one's innerText. On a match it scrolls that option into view and clicks the separately
     * resolved handle. Otherwise it scrolls the last option read into view and queries again; for
     * options A, B, C and target E, C is scrolled into view and the list is re-read. The loop ends
     * only on a match.
     */
    public void selectOptionFromDropDownUsingScroll(String dropdownElement, String OptionXPathElement, String optionToClickXPathElement, String optionToClick, String currentPageName) throws InterruptedException {

        Element elementDetails1 = getElementDetailsFromPage(dropdownElement, currentPageName);
        ElementHandle Elem1 = getWebElement(elementDetails1,"");
        // The click is skipped when the dropdown element is not editable, and the method continues
        // without opening it.
        if(Elem1.isEditable()){
            Elem1.click();}

        Element elementDetails2 = getElementDetailsFromPage(optionToClickXPathElement, currentPageName);
        // Resolved once, before any scrolling, so the option to click must already be in the DOM
        // as a single match.
        ElementHandle Elem2 = getWebElement(elementDetails2,optionToClick);

        Element elementDetails3 = getElementDetailsFromPage(OptionXPathElement, currentPageName);
        String xpathForOption = pageGetWebElementForScroll(elementDetails3,"");
        boolean flag = false;
        int j = 0;
       Thread.sleep(1000);
        List<ElementHandle> elements;
        elements = page.querySelectorAll(xpathForOption);
        do {
            for (int i = 0; i < elements.size(); i++) {
                System.out.println("Options :" + elements.get(i).innerText());
                j = i;
                // Exact, case-sensitive comparison; extra whitespace in the rendered text prevents
                // a match.
                if (elements.get(i).innerText().equals(optionToClick)) {
                    elements.get(i).scrollIntoViewIfNeeded();
                    Elem2.click();
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                // With no option nodes found, j stays 0 and get(0) throws
                // IndexOutOfBoundsException.
                elements.get(j).scrollIntoViewIfNeeded();
                elements = page.querySelectorAll(xpathForOption);
            }
        } while (!flag);

    }


    /**
     * Outlines the single matching node with a 3px solid border so it stands out in screenshots.
     */
    public void highlightElement(String elementName, String currentPageName, String valueToSet, String color) {
        if (page == null) System.out.println("Browser Page is null here");
        logger.info(getClass().getSimpleName() + "-" + currentPageName + "-" + elementName + "-" + valueToSet);

        Element elementDetails = getElementDetailsFromPage(elementName, currentPageName);

        ElementHandle Elem = getWebElement(elementDetails,valueToSet);
        logger.info(getClass().getSimpleName() + "-" + elementDetails);

        // The colour is concatenated into the script text, so "red" gives "3px solid red"; any CSS
        // colour string is accepted as written.
        page.evaluate("element => element.style.border='3px solid " + color + "'", Elem);
    }

    /**
     * Captures the whole primary screen through Robot, including other windows, and returns raw
     * PNG bytes. It needs a display, so a headless JVM throws.
     */
    public static byte[] takeDesktopScreenshotBase64() throws Exception {
        Robot robot = new Robot();
        Rectangle screenRect = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        BufferedImage screenCapture = robot.createScreenCapture(screenRect);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // ImageIO writes into the in-memory stream; flush and close on a ByteArrayOutputStream
        // have no further effect.
        ImageIO.write(screenCapture, "png", baos);
        baos.flush();
        byte[] imageInBytes = baos.toByteArray();
        baos.close();

        return imageInBytes;
    }


}
