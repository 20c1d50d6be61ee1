/*
 * Logs in, types a keyword into the folder list's search box and waits for the search results
 * screen, then reads each row's subject from the result list's adapter. It checks a keyword with
 * two matches, a keyword with none, which hides the list and shows the empty text, and a keyword
 * with trailing punctuation that gives the same matches as the keyword without it.
 */
package com.tencent.qqmail.SearchMaillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchMaillListTest {
	/** The folder list's search box opens the results; a word no mail holds shows the empty view. */
	@Test
	public void searchShowsMatchesAndEmptyResult() {
		SearchMaillList results = search("报告");
		ListView list = results.findViewById(0x7f090030);
		assertEquals(Set.of("季度报告", "销售报告"), subjects(list));
		assertEquals(View.GONE, results.findViewById(0x7f09002c).getVisibility());

		// The second search runs on the results screen itself, and the screen's keyword changes to
		// match it.
		results.searchEdit.setText("没有这个词");
		results.searchEdit.onEditorAction(6);
		// Waits up to 50 rounds of 200 ms for the empty state to appear.
		for (int i = 0; i < 50 && results.findViewById(0x7f09002c).getVisibility() != View.VISIBLE; i++) {
			StandIn.settle(200);
		}
		TextView empty = results.findViewById(0x7f09002e);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// The empty view shows the string resource the results screen reads here.
		assertEquals(results.getText(0x7f0b004d).toString(), empty.getText().toString());
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(results.getKeyword().equals("没有这个词"));
	}

	@Test
	public void punctuationInTheKeywordIsLeftOut() {
		// The trailing full stop does not narrow the matches: the set is the same as for the bare
		// keyword.
		assertEquals(Set.of("季度报告", "销售报告"), subjects((ListView) search("报告.").findViewById(0x7f090030)));
	}

	/**
	 * Each call logs in again and submits the keyword from the folder list's search box.
	 */
	private static SearchMaillList search(String keyword) {
		Activity group = AppLogin.login("10001@qq.com", "qqmail123");
		EditText box = AppLogin.current(group).findViewById(R.id.et_search);
		box.setText(keyword);
		box.onEditorAction(6);
		SearchMaillList results = null;
		// Waits up to 50 rounds of 200 ms for the group's current screen to become the results
		// screen, and returns null if it never does.
		for (int i = 0; i < 50 && results == null; i++) {
			StandIn.settle(200);
			if (AppLogin.current(group) instanceof SearchMaillList) {
				results = (SearchMaillList) AppLogin.current(group);
			}
		}
		return results;
	}

	private static Set<String> subjects(ListView list) {
		ListAdapter adapter = list.getAdapter();
		Set<String> subjects = new HashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the recycled view makes the adapter build each row fresh, so every
			// subject is read from its own row.
			View row = adapter.getView(i, null, list);
			subjects.add(((TextView) row.findViewById(R.id.maillist_item_subject)).getText().toString());
		}
		return subjects;
	}
}
