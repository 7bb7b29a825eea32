Feature: Greeting through BasePage

  Scenario: A typed name is greeted
    When I type "Ada" into "NameField"
    And I click "GreetButton"
    Then "Greeting" shows "Hello, Ada!"
