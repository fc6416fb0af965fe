/*
 * The data binding framework passes a layout id, which INTERNAL_LAYOUT_ID_LOOKUP turns into one of
 * eight small internal numbers. getDataBinder switches on that number, checks the root view's tag,
 * and builds the matching binding class. collectDependencies adds the base-adapters mapper, so ids
 * not listed here can be resolved there. The overload that takes several root views builds
 * nothing.
 */
package screen.mirroring.screenmirroring.cast;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CastMainBindingImpl;
import app.ui.binding.ConnectDeviceBindingImpl;
import app.ui.binding.ImageListBindingImpl;
import app.ui.binding.MediaPlayerBindingImpl;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.DeviceMiracastBindingImpl;
import app.ui.binding.TabPagerBindingImpl;
import databinding.ItemDeviceBindingImpl;

/**
 * Maps the cast app's layout resource ids to their bindings; a layout not listed here yields
 * null, so the next mapper is asked.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not this app's.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGER = 2;

  private static final int LAYOUT_ACTIVITYCONTROLLERIMAGE = 3;

  private static final int LAYOUT_ACTIVITYCONTROLLER = 4;

  private static final int LAYOUT_ACTIVITYSETTINGS = 5;

  private static final int LAYOUT_ACTIVITYSUPPORTDEVICE = 6;

  private static final int LAYOUT_ACTIVITYUSECAST = 7;

  private static final int LAYOUT_ITEMDEVICE = 8;

  /**
   * The initial capacity of 8 matches the number of layouts put in below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manager, LAYOUT_ACTIVITYDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_controller_image, LAYOUT_ACTIVITYCONTROLLERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_controller, LAYOUT_ACTIVITYCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_device, LAYOUT_ACTIVITYSUPPORTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_use_cast, LAYOUT_ACTIVITYUSECAST);
    // For example, R.layout.item_device maps to 8, which leads getDataBinder to the
    // LAYOUT_ITEMDEVICE case and to ItemDeviceBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper from the data binding library is this mapper's only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0, fails the test below and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose root has no tag throws instead of returning null, so the caller
        // never moves on to another mapper.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Each layout accepts exactly one tag string. Any other tag throws
          // IllegalArgumentException naming both the layout and the tag it received.
          if("layout/activity_main_0".equals(tag)) {
            return new CastMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMANAGER: {
          if("layout/activity_device_manager_0".equals(tag)) {
            return new ConnectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROLLERIMAGE: {
          if("layout/activity_controller_image_0".equals(tag)) {
            return new ImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_controller_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROLLER: {
          if("layout/activity_controller_0".equals(tag)) {
            return new MediaPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTDEVICE: {
          if("layout/activity_support_device_0".equals(tag)) {
            return new DeviceMiracastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSECAST: {
          if("layout/activity_use_cast_0".equals(tag)) {
            return new TabPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_use_cast is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICE: {
          if("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
      }
    }
    // Only ids that are not in the table reach this line; the null lets the framework ask the next
    // mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a listed layout, this overload only checks that the first view has a tag, throwing if it
    // has none, and then returns null just as it does for an unknown id.
    if(views == null || views.length == 0) {
      return null;
    }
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
