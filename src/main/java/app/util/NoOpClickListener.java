/*
 * Dialog click listener whose onClick does nothing for any button.
 */
package app.util;

import android.content.DialogInterface;

public class NoOpClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
