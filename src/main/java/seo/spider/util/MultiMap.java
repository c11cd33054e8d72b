package seo.spider.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

/**
 * A map from each key to the values put under it: a list, or with a key comparator a set. Values
 * keep the order they were put in.
 */
public class MultiMap<K, V> {

	private final Map<K, Collection<V>> map;
	private final Supplier<Collection<V>> values;

	private MultiMap(Map<K, Collection<V>> map, Supplier<Collection<V>> values) {
		this.map = map;
		this.values = values;
	}

	/**
	 * Keys keep the order they were first put in. Values are listed, not hashed (some value types
	 * refuse hashCode).
	 */
	public static <K, V> MultiMap<K, V> create() {
		return new MultiMap<>(new LinkedHashMap<>(), ArrayList::new);
	}

	/**
	 * Keys are ordered, and matched, by the given comparator; e.g. a case-insensitive one makes "A"
	 * and "a" the same key.
	 */
	public static <K, V> MultiMap<K, V> create(Comparator<? super K> keyOrder) {
		return new MultiMap<>(new TreeMap<>(keyOrder), LinkedHashSet::new);
	}

	public void put(K key, V value) {
		map.computeIfAbsent(key, k -> values.get()).add(value);
	}

	/**
	 * The live collection of values for the key, or null when nothing was put under it.
	 */
	public Collection<V> get(K key) {
		return map.get(key);
	}

	public Set<Map.Entry<K, Collection<V>>> entrySet() {
		return map.entrySet();
	}

	public void clear() {
		map.clear();
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
