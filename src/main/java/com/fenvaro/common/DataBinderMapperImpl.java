/*
 * Resolves a layout resource id and its inflated root view to a data-binding object. getDataBinder
 * looks the layout id up in INTERNAL_LAYOUT_ID_LOOKUP, which the static block fills once, to get a
 * local index. A positive index selects a switch case that checks the root view's tag string and
 * builds the matching binding implementation. Layouts not in the table yield null, and
 * collectDependencies supplies one further mapper from the base adapters library.
 */
package com.fenvaro.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemCardBindingImpl;
import app.binding.ItemHeaderBindingImpl;
import app.binding.ItemInfoBindingImpl;
import app.binding.SearchPageBindingImpl;
import selector.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes must stay above 0, because SparseIntArray.get returns 0 for an unknown key and
   * getDataBinder treats 0 as "not handled here".
   */
  private static final int LAYOUT_ACTIVITYFILESELECTION = 1;

  private static final int LAYOUT_ITEMFOLDER = 2;

  private static final int LAYOUT_ITEMMEDIAAUDIO = 3;

  private static final int LAYOUT_ITEMMEDIAVIDEO = 4;

  // Maps layout resource ids to the local binding index handled below
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Each of the four layout ids maps to its own index from 1 to 4; putting the same layout id
    // twice would keep only the last index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_selection, LAYOUT_ACTIVITYFILESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder, LAYOUT_ITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_audio, LAYOUT_ITEMMEDIAAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_video, LAYOUT_ITEMMEDIAVIDEO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.item_folder the lookup yields 2 and the LAYOUT_ITEMFOLDER case runs; for any
    // unregistered layout id it yields 0, and control falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be handled here, so views of other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILESELECTION: {
          // The tag must equal this exact string; a view whose layout id matches but whose tag
          // differs throws instead of returning null.
          if("layout/activity_file_selection_0".equals(tag)) {
            return new SearchPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDER: {
          if("layout/item_folder_0".equals(tag)) {
            return new ItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIAAUDIO: {
          if("layout/item_media_audio_0".equals(tag)) {
            return new ItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIAVIDEO: {
          if("layout/item_media_video_0".equals(tag)) {
            return new ItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_video is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a registered layout only the first view's tag is checked; none of the four layouts
    // builds a binding from several views here, so this method returns null whenever it does not
    // throw.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
