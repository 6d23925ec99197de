/*
 * Prefix tree in which each node stores its whole prefix string and maps the next character to a
 * child node. addWord walks and creates nodes and marks the last one as a word end. getCompletions
 * walks the query and gathers every marked node below it, the query itself included. After adding
 * "car" and "cat", "ca" yields both, "cb" yields an empty list and "" yields the whole dictionary.
 */
package com.jalverix.Arabic_Keyboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of a trie (prefix tree) data structure.
 */
public class Trie {
	// Root node is the only node with a null prefix.
	protected String prefix;
	protected boolean endOfWord = false;
	protected final Map<Character, Trie> children;

	public Trie() {
		this(null);
	}

	private Trie(String prefix) {
		this.prefix = prefix;
		children = new HashMap<Character, Trie>();
	}

	protected void addChild(char c) {
		String prefix;
		if (this.prefix == null) {
			prefix = Character.toString(c);
		} else {
			prefix = this.prefix + c;
		}

		children.put(c, new Trie(prefix));
	}

	protected Collection<String> collectWords() {
		List<String> words = new ArrayList<String>();

		if (endOfWord) {
			words.add(prefix);
		}

		// Children sit in a HashMap, so completions come back in no particular order.
		for (Map.Entry<Character, Trie> child : children.entrySet()) {
			words.addAll(child.getValue().collectWords());
		}

		return words;
	}

	public Collection<String> getCompletions(String prefix) {
		char[] arr = prefix.toCharArray();
		Trie node = this;

		for (char c : arr) {
			if (!node.children.containsKey(c)) {
				return Collections.emptyList();
			}
			node = node.children.get(c);
		}

		return node.collectWords();
	}

	public void addWord(String word) {
		if (word == null) {
			throw new IllegalArgumentException("Cannot add null to a Trie");
		}

		char[] arr = word.toCharArray();
		Trie node = this;

		for (char c : arr) {
			if (!node.children.containsKey(c)) {
				node.addChild(c);
			}
			node = node.children.get(c);
		}

		node.endOfWord = true;
	}
}
