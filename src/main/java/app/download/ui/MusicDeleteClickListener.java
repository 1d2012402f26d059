/*
 * Removes a row from a MusicListAdapter on click, by the position captured when the row was bound.
 */
package app.download.ui;

import android.view.View;

public final class MusicDeleteClickListener implements View.OnClickListener {
   public final MusicListAdapter adapter;

   public final int position;

   @Override
   public final void onClick(View view) {
      MusicListAdapter adapter = this.adapter;
      int pos = this.position;
      adapter.removeItem(pos);
   }

   public MusicDeleteClickListener(final MusicListAdapter adapter, final int position) {
      this.adapter = adapter;
      this.position = position;
   }
}
