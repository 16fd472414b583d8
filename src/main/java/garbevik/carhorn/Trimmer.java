/*
 * Wires each horn button, in hornIds order, to open IntroActivity with a 1-based horn number.
 */
package garbevik.carhorn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Chooser of the six horns: each opens IntroActivity with its number in the extra "trimmer".
 */
public class Trimmer extends Activity {
	int[] hornIds = { R.id.horn1, R.id.horn2, R.id.horn3, R.id.horn4, R.id.horn5, R.id.horn6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trimmer);

		for (int i = 0; i < hornIds.length; i++) {
			// A final copy is made on each pass so each listener keeps its own number: index 0
			// sends 1 and index 5 sends 6.
			final int trimmerType = i + 1;
			findViewById(hornIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Trimmer.this, IntroActivity.class);
					intent.putExtra("trimmer", trimmerType);
					startActivity(intent);
				}
			});
		}
	}
}
