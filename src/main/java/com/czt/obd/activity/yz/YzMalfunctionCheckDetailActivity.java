/*
 * Shows each fault code from the comma-joined TAG extra together with its description. onCreate
 * splits the codes and looks each one up with ImportDB.malKeyInfo. It adds the code under CODE to
 * the returned map, then binds CODE and INFO to the two text lines of a stock list item.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.czt.obd.database.ImportDB;
import com.gx.chezthb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The fault codes of one group of a health check (extra TAG: the codes, comma-joined) with their texts from ImportDB. */
public class YzMalfunctionCheckDetailActivity extends Activity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yz_malfunction_detail);
		ImportDB importDB = new ImportDB(this);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String code : getIntent().getStringExtra("TAG").split(",")) {
			// String.split drops trailing empty pieces, so only a leading or doubled comma yields
			// an empty piece here.
			if (code.length() == 0) continue;
			Map<String, String> row = importDB.malKeyInfo(code);
			// The map returned by malKeyInfo is changed in place, so it must be mutable and
			// non-null.
			row.put("CODE", code);
			rows.add(row);
		}
		((ListView) findViewById(R.id.mal_detail_list)).setAdapter(new SimpleAdapter(this, rows,
				android.R.layout.simple_list_item_2, new String[] {"CODE", "INFO"},
				new int[] {android.R.id.text1, android.R.id.text2}));
	}
}
