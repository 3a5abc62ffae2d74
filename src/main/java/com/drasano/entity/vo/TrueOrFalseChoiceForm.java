/*
 * Marker interface for true-or-false questions; adds nothing to SingleChoiceForm.
 */
package com.drasano.entity.vo;

public interface TrueOrFalseChoiceForm extends SingleChoiceForm{
}
