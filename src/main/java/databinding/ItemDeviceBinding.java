package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one device row (item_device): the row itself, the device's name and the
 * marker of the connected device. This binding declares no variables.
 */
public abstract class ItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView connectedIcon;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final RelativeLayout itemLayout;

  public ItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView connectedIcon, AppCompatTextView deviceName, RelativeLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectedIcon = connectedIcon;
    this.deviceName = deviceName;
    this.itemLayout = itemLayout;
  }
}
