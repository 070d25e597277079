/*
 * Holds the views of a form screen as public final fields. These are six EditText inputs, avatar
 * and close images, a date row, a RelativeLayout with a RadioGroup and two RadioButtons, six
 * ConstraintLayout rows, a title and six dividers. A concrete subclass finds the views and passes
 * them in through the constructor. There are no variables or setters here, so callers read and
 * write the views directly.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterFormBinding extends ViewDataBinding {
  /**
   * Callers read entered values straight from these inputs, for example emailInput.getText(); the
   * binding keeps no copy of the text.
   */
  public final EditText addressInput;

  public final EditText emailInput;

  public final EditText nameInput;

  public final EditText noteInput;

  public final EditText passwordInput;

  public final EditText phoneInput;

  public final ImageView avatarImage;

  public final ImageView closeImage;

  public final LinearLayout dateLayout;

  /**
   * Both buttons and radioGroup are stored as separate fields; which buttons sit in the group is
   * decided by the layout, not by this class.
   */
  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final RelativeLayout genderLayout;

  public final RadioGroup radioGroup;

  /**
   * rowLayout1 to rowLayout6 and divider1 to divider6 are paired by number in their names only;
   * nothing here links a row to a divider.
   */
  public final ConstraintLayout rowLayout1;

  public final ConstraintLayout rowLayout2;

  public final ConstraintLayout rowLayout3;

  public final ConstraintLayout rowLayout4;

  public final ConstraintLayout rowLayout5;

  public final ConstraintLayout rowLayout6;

  public final TextView titleText;

  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final View divider5;

  public final View divider6;

  /**
   * Many parameters share a type, so a subclass that passes them in the wrong order would still
   * compile but store the wrong view in a field.
   */
  protected RegisterFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText addressInput, EditText emailInput,
      EditText nameInput, EditText noteInput, EditText passwordInput, EditText phoneInput,
      ImageView avatarImage, ImageView closeImage, LinearLayout dateLayout,
      RadioButton firstRadio, RadioButton secondRadio, RelativeLayout genderLayout,
      RadioGroup radioGroup, ConstraintLayout rowLayout1, ConstraintLayout rowLayout2,
      ConstraintLayout rowLayout3, ConstraintLayout rowLayout4, ConstraintLayout rowLayout5,
      ConstraintLayout rowLayout6, TextView titleText, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, TextView textView8, TextView textView9,
      TextView textView10, TextView textView11, View divider1, View divider2,
      View divider3, View divider4, View divider5, View divider6) {
    // super must run first in Java; after it, each final field is assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInput = addressInput;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.noteInput = noteInput;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
    this.avatarImage = avatarImage;
    this.closeImage = closeImage;
    this.dateLayout = dateLayout;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.genderLayout = genderLayout;
    this.radioGroup = radioGroup;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.titleText = titleText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
  }
}
