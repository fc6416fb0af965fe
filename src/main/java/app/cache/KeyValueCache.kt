package app.cache

/**
 * A cache of values by key. Its only user creates one and puts nothing in it yet.
 */
class KeyValueCache<K, V>
