/*
 * Passes creation to BaseActivity and sets no layout of its own.
 */
package com.drasano.activity;

import android.os.Bundle;

public class SimulationTestResultsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
