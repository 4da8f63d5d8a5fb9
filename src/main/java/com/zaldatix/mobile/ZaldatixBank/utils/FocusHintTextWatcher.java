package com.zaldatix.mobile.ZaldatixBank.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zaldatix.mobile.ZaldatixBank.view.inputlayout.BufferTextInputLayout;

/**
 * A TextWatcher that can be attached to an input.  Toggles the layout's hint depending on whether
 * the input has text.
 */
class FocusHintTextWatcher implements TextWatcher
{
  /**
   * Both fields must be set before the watcher is attached, since afterTextChanged dereferences
   * them without checks.
   */
  BufferTextInputLayout layout;
  EditText editText;
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    if (!editable.toString().isEmpty())
    {
      layout.setHintEnabled(false);
      // The keyboard is requested again on every non-empty edit.
      UIUtils.showKeyboard(editText.getContext(), editText);
    }
    else if (editText.getText().toString().isEmpty() && layout.getError() == null)
    {
      layout.setHintEnabled(true);
    }
    else
    {
      layout.setHintEnabled(false);
    }
  }
}
