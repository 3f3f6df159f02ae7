/*
 * Sizes and shifts a search view's suggestion drop-down on each layout change. It works from the
 * anchor width, the search plate's left padding, the drop-down background padding and, when the
 * view is iconified by default, two dimension resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
   public final SearchView searchView;

   public SearchViewLayoutListener(SearchView searchView) {
      this.searchView = searchView;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      SearchView searchView = this.searchView;
      AutoCompleteTextView textView = searchView.mSearchSrcTextView;
      View dropDownAnchor = searchView.mDropDownAnchor;
      // Skips the update while the anchor is at most one pixel wide.
      if (dropDownAnchor.getWidth() > 1) {
         Resources resources = searchView.getContext().getResources();
         int anchorPadding = searchView.mSearchPlate.getPaddingLeft();
         Rect padding = new Rect();
         int layoutDirectionValue = LayoutDirectionStatics.value;
         int viewLayoutValue = ViewLayoutStatics.value;
         // A layout direction of 1 is right-to-left.
         boolean isRtl = searchView.getLayoutDirection() == 1;
         // Leave room for the search icon when the view is iconified by default.
         int iconOffset = 0;
         if (searchView.mIconifiedByDefault) {
            int iconWidth = resources.getDimensionPixelSize(2131034153);
            iconOffset = resources.getDimensionPixelSize(2131034154) + iconWidth;
         }

         textView.getDropDownBackground().getPadding(padding);
         int paddingLeft = padding.left;
         // Example: anchor padding 16, background left padding 8 and no icon give an offset of 16
         // - 8 = 8 in left-to-right layout and -8 in right-to-left.
         textView.setDropDownHorizontalOffset(isRtl ? -paddingLeft : anchorPadding - (paddingLeft + iconOffset));
         // With anchor width 300, background padding 8 on both sides and the same values, the
         // width is 300 + 8 + 8 + 0 - 16 = 300.
         textView.setDropDownWidth(dropDownAnchor.getWidth() + padding.left + padding.right + iconOffset - anchorPadding);
      }
   }
}
