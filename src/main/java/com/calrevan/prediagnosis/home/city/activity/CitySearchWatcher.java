/*
 * Switches the city screen between browsing and searching as the search text changes, writing
 * directly to the activity's package-visible prompt view and fragment fields.
 */
package com.calrevan.prediagnosis.home.city.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calrevan.prediagnosis.R;

final class CitySearchWatcher
  implements TextWatcher
{
  final CityListActivity activity;
  
  CitySearchWatcher(CityListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Any non-empty text selects the search fragment, including text made only of spaces.
    if (editable.toString().length() > 0)
    {
      this.activity.promptView.setVisibility(View.GONE);
      this.activity.replaceFragment(R.id.ll_content, this.activity.searchCityFragment, "SearchCityFragment");
      String keyword;
      // Spaces are removed from the text. If only spaces were typed, the keyword becomes a single
      // space. For example, "  " gives " " and " bei jing" gives "beijing".
      if (TextUtils.isEmpty(editable.toString().replaceAll(" ", ""))) {
        keyword = " ";
      } else {
        keyword = editable.toString().replaceAll(" ", "");
      }
      this.activity.searchCityFragment.setKeyword(keyword);
      return;
    }
    // Empty text restores the prompt and the full city list.
    this.activity.promptView.setVisibility(View.VISIBLE);
    this.activity.replaceFragment(R.id.ll_content, this.activity.cityListFragment, "CityListFragment");
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
