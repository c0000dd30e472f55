// Stand-in for AutoLayout (not served from Maven Central): only the members this app calls.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
