// Stand-in for the maker's AppItem (promotion): one app of the promotion list.
package promotion

class AppItem(val packageName: String, val name: String, val description: String)
