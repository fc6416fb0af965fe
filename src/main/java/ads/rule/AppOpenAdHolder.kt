package ads.rule

/// AppOpen Ad Rule
interface AppOpenAdHolder : AdsRule {
}
