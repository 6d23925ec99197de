/*
 * Process-wide word-completion lookup backed by a Trie that an AsyncTask fills from a
 * newline-separated UTF-8 word list. Until the task finishes, lookup queries the empty trie made
 * in the constructor and so finds nothing. onPostExecute then swaps in the loaded trie on the main
 * thread.
 */
package com.jalverix.Arabic_Keyboard;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

/**
 * Word completion data structure.
 */
public class AutoCompleteDictionary {
	private static AutoCompleteDictionary instance;
	private Trie trie;

	protected AutoCompleteDictionary(InputStream is) {
		trie = new Trie();

		new LoadTrieTask().execute(is);
	}

	public static AutoCompleteDictionary getInstance(InputStream is) {
		// Only the first call's stream is read; streams passed to later calls are ignored.
		if (instance == null) {
			instance = new AutoCompleteDictionary(is);
		}

		return instance;
	}

	public Collection<String> lookup(String word) {
		return trie.getCompletions(word);
	}

	/**
	 * Loads a Trie structure from a word list asynchronously.
	 */
	private class LoadTrieTask extends AsyncTask<InputStream, Void, Trie> {
		@Override
		protected Trie doInBackground(InputStream... defWords) {
			InputStream is = defWords[0];
			// the reader closes the stream too, whether the list loads or fails
			try (BufferedReader br = new BufferedReader(new InputStreamReader(is,
						"UTF-8"))) {

				Trie trie = new Trie();
				String line;
				while ((line = br.readLine()) != null) {
					try {
						// Each line is trimmed, and a line that fails is printed and skipped
						// rather than ending the load.
						trie.addWord((line.trim()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return trie;
			} catch (Exception e) {
				AppLogger.logError(LoadTrieTask.class.getName(),
						"Cannot load auto-complete trie for English", e);
			}

			return new Trie();
		}

		@Override
		protected void onPostExecute(Trie result) {
			trie = result;
		}
	}
}
