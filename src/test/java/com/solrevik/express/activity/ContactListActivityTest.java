/*
 * Tests the contact picker under Robolectric, with phone rows served by a ContentProvider
 * registered at the contacts authority. The first test starts the picker from the order screen's
 * address dialog and checks that rows are sorted with letter headers. It then picks a contact that
 * has two numbers, sees the short one refused, accepts the other, and hands the result back to the
 * order screen to check the filled receiver fields. The second test fills two letters with thirty
 * contacts each and touches the bottom of the letter bar. Each test gets a fresh provider from
 * phone() and adds its rows before the activity is built.
 */
package com.solrevik.express.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.OutExpressOrderAddActivity;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * The phone's part: the contacts provider's phone rows (ContactsContract.CommonDataKinds.Phone), one row per
	 * number, sorted by sort_key, narrowed by a "contact_id=N" selection.
	 */
	public static class PhoneProvider extends ContentProvider {
		/**
		 * Stored column order of every row; query finds each projected name here, so a projection
		 * may name only these columns, since an unknown name gives index -1.
		 */
		static final String[] COLUMNS = { "_id", "display_name", "data1", "sort_key", "contact_id", "photo_id",
				"lookup", "has_phone_number" };
		/**
		 * One Object[] per phone number in COLUMNS order; index 3 is the sort key and index 4 the
		 * contact id, which query sorts and filters on.
		 */
		final List<Object[]> rows = new ArrayList<>();

		/**
		 * Adds one row per number, so a contact with two numbers gives two rows that share name,
		 * sort key and contact id; _id is the running count plus one and lookup is "l" plus the
		 * id; with no numbers nothing is added.
		 */
		void add(int contactId, String name, String sortKey, String... numbers) {
			for (String number : numbers)
				rows.add(new Object[] { rows.size() + 1, name, number, sortKey, contactId, 0, "l" + contactId, 1 });
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// A null projection returns every column in COLUMNS order.
			String[] columns = projection == null ? COLUMNS : projection;
			// matches() needs the whole string, so only a selection that is exactly contact_id=N
			// narrows the rows; any other or a null selection returns all rows.
			Matcher only = Pattern.compile("contact_id=(\\d+)").matcher(selection == null ? "" : selection);
			// Integer.equals on r[4] works because add stores the id boxed as an Integer; a null
			// contact lets every row through the filter.
			Integer contact = only.matches() ? Integer.valueOf(only.group(1)) : null;
			MatrixCursor cursor = new MatrixCursor(columns);
			// Always sorts by sort key and ignores sortOrder; "LI 李…" comes before "LIU 刘…"
			// because a space sorts below 'U', which gives the row order the first test expects.
			rows.stream().filter(r -> contact == null || contact.equals(r[4]))
					.sorted(Comparator.comparing(r -> (String) r[3])).forEach(r -> {
						Object[] out = new Object[columns.length];
						for (int i = 0; i < columns.length; i++)
							out[i] = r[Arrays.asList(COLUMNS).indexOf(columns[i])];
						cursor.addRow(out);
					});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes do nothing here: insert returns null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private PhoneProvider phone() {
		// The returned instance is the one the ContentResolver reaches for
		// ContactsContract.AUTHORITY, so rows added to it are what the activity reads.
		return Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void picksAContactsMobileForTheReceiver() {
		PhoneProvider phone = phone();
		// Contact 1 has a two-digit number and a mobile written with a country prefix and spaces;
		// both are used below.
		phone.add(1, "张三", "ZHANG 张 SAN 三", "12", "+86 138 0013 8000");
		phone.add(2, "李四", "LI 李 SI 四", "13900139000");
		phone.add(3, "刘洋", "LIU 刘 YANG 洋", "13700137000");
		StandInRule.signIn("13900000005");
		OutExpressOrderAddActivity order = Robolectric.buildActivity(OutExpressOrderAddActivity.class).setup().get();
		order.findViewById(R.id.ll_addr_layout).performClick();
		// Item 1 of the address dialog starts the picker for a result, and that start is read back
		// on the next line.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
		// Built from the exact intent the order screen started, so its result can later be
		// returned against that intent.
		ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, started.intent).setup().get();
		ListView list = contacts.findViewById(R.id.contact_list);
		// Rows are read only after the adapter is set.
		StandInRule.waitFor(() -> list.getAdapter() != null);
		// A letter header shows only on a letter's first row, so the second L row reads as its
		// name plus a trailing space.
		assertEquals(List.of("李四 L", "刘洋 ", "张三 Z"), List.of(row(list, 0), row(list, 1), row(list, 2)));

		// Position 2 is the contact with two numbers, and tapping it opens a chooser listing both.
		list.performItemClick(null, 2, 2);
		AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择手机号", shadowOf(numbers).getTitle().toString());
		assertEquals(2, numbers.getListView().getAdapter().getCount());
		// Choosing the two-digit number shows the wrong-number toast and leaves the picker open.
		shadowOf(numbers).clickOnItem(0);
		assertEquals("请选择正确的号码", ShadowToast.getTextOfLatestToast());
		assertFalse(contacts.isFinishing());

		// Reopens the chooser and takes the formatted mobile, which finishes the picker.
		list.performItemClick(null, 2, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(contacts.isFinishing());
		// Delivers the picker's result code and intent to the order screen as onActivityResult
		// would; this is what fills the receiver fields.
		shadowOf(order).receiveResult(started.intent, shadowOf(contacts).getResultCode(),
				shadowOf(contacts).getResultIntent());
		assertEquals("张三", ((TextView) order.findViewById(R.id.et_receiver_name)).getText().toString());
		// The mobile is normalised: "+86 138 0013 8000" arrives as 13800138000, with no prefix and
		// no spaces.
		assertEquals("13800138000", ((TextView) order.findViewById(R.id.et_receiver_tel)).getText().toString());
	}

	@Test
	public void theLetterBarMovesTheListToALetter() {
		PhoneProvider phone = phone();
		// Contacts 1-30 sort under A and 31-60 under Z; %02d keeps a key ending in 05 ahead of one
		// ending in 10, so the A rows take positions 0-29 and the Z rows 30-59.
		for (int i = 0; i < 30; i++) {
			phone.add(i + 1, "安" + i, String.format("AN 安 %02d", i), "13800138000");
			phone.add(i + 31, "赵" + i, String.format("ZHAO 赵 %02d", i), "13800138000");
		}
		ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class).setup().get();
		ListView list = contacts.findViewById(R.id.contact_list);
		StandInRule.waitFor(() -> list.getAdapter() != null);
		View bar = contacts.findViewById(R.id.fast_scroller);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(0, list.getFirstVisiblePosition());

		long now = SystemClock.uptimeMillis();
		// One pixel above the bar's bottom edge touches its last letter, whose first row is
		// position 30.
		float y = bar.getHeight() - 1;
		// A single ACTION_DOWN at x 5 is enough to move the list; no move or up event follows.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		StandInRule.settle(0);
		assertEquals(30, list.getFirstVisiblePosition());
	}

	/** The row's name and its letter header ("" when hidden). */
	private static String row(ListView list, int position) {
		// Builds a fresh row view for the position rather than reading on-screen children, so rows
		// that are not visible can be read too.
		View row = list.getAdapter().getView(position, null, list);
		TextView alpha = row.findViewById(R.id.alpha);
		// The joining space is always added, so a hidden header leaves a trailing space.
		return ((TextView) row.findViewById(R.id.name)).getText() + " "
				+ (alpha.getVisibility() == View.VISIBLE ? alpha.getText() : "");
	}
}
