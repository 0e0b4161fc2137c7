/*
 * Models a single- or multi-choice form item as an ordered list of Choice entries. The accessors
 * derive parallel lists of labels and values from that list, look up a label by value, or join the
 * non-empty labels for display. The mutators insert, replace or remove entries by position. Only
 * deleteChoiceAtIndex checks its index; the others pass it straight to the list.
 */
package com.welvatia.mf.ui.models.form.models;

import java.util.ArrayList;
import java.util.List;

public class ChooseFormItem extends FormItemModel {
    private List<Choice> choices = new ArrayList<Choice>();

    public List<Choice> getChoices() {
        return choices;
    }

    /**
     * Package-private, so code outside this package cannot construct it directly.
     */
    ChooseFormItem() {
    }

    /**
     * The result lines up index for index with getChoiceValues, because both walk the same list in
     * the same order.
     */
    public ArrayList<String> getChoiceLabels() {
        ArrayList<String> choiceLabels = new ArrayList<>();
        for (Choice choice : choices) {
            choiceLabels.add(choice.label);
        }

        return choiceLabels;
    }

    public ArrayList<String> getChoiceValues() {
        ArrayList<String> choiceValues = new ArrayList<>();
        for (Choice choice : choices) {
            choiceValues.add(choice.value);
        }

        return choiceValues;
    }

    /**
     * Returns the label of the first choice whose value equals chosenValue, or null when none
     * matches; later duplicates of the same value are never reached.
     */
    public String getLabelForValue(String chosenValue) {
        String returnedLabel = null;
        for (Choice choice : choices) {
            if (choice.value.equals(chosenValue)) {
                returnedLabel = choice.label;
                break;
            }
        }
        return returnedLabel;
    }

    /**
     * Keeps only choices whose label is non-null and non-empty, so blank entries drop out of the
     * joined label string.
     */
    List<Choice> getChoicesWithLabels() {
        ArrayList<Choice> filteredList = new ArrayList<>();
        for (Choice choice : choices) {
            if (choice.label != null && choice.label.length() > 0)
                filteredList.add(choice);
        }
        return filteredList;
    }

    public String getChoiceLabelsString() {
        StringBuilder sb = new StringBuilder();
        List<Choice> choicesWithContent = getChoicesWithLabels();
        // The counter runs one ahead of the loop position, so a separator follows every label
        // except the last. With labels A, B, C the counter becomes 2, 3 and 4 after each append,
        // giving "A, B, C". An empty list gives "".
        Integer iCounter = 1;
        for (Choice choice : choicesWithContent) {
            sb.append(choice.getLabel());
            iCounter++;
            if (iCounter <= choicesWithContent.size()) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

// Add new choice
    public void addChoice () {
        // Appends a new default Choice at the end of the list.
        choices.add(new Choice());
    }

    public void addChoice (Choice choice) {
        choices.add(choice);
    }

    public void addChoice (Choice choice, int index) {
        // Inserts at index and shifts the later choices right; index may equal size() to append.
        choices.add(index, choice);
    }

    // Delete a specific choice
    public void deleteChoiceAtIndex (Integer index) {
        // remove by position, not by object
        if (index != null && index >= 0 && index < choices.size()) {
            // Indexes that are null or out of range are ignored silently, unlike the replace and
            // remove methods below.
            choices.remove(index.intValue());
        }
    }

// Replace a choice at a specific index
    public void replaceChoiceAtIndex (Integer index, Choice newChoice) {
        // Unboxes index, so a null index throws. An index outside the list throws instead of being
        // ignored.
        choices.set(index, newChoice);
    }

// Remove a choice from the list
    public void removeChoiceAtIndex (int index) {
        // The parameter is a primitive int, so this removes by position. An index outside the list
        // throws.
        choices.remove(index);
    }
}
