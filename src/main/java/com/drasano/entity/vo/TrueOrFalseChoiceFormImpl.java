/*
 * True-or-false question using single-choice loading and grading unchanged.
 */
package com.drasano.entity.vo;

public class TrueOrFalseChoiceFormImpl extends SingleChoiceFormImpl implements TrueOrFalseChoiceForm {
}
