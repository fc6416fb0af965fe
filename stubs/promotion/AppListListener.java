// Stand-in for the maker's AppListListener (promotion): told the promotion list once it is
// read; returns true when it has taken the list (through PromotionSdk.setAppList) itself.
package promotion;

import java.util.ArrayList;

public interface AppListListener {
    boolean onAppListLoaded(ArrayList<AppItem> appList);
}
