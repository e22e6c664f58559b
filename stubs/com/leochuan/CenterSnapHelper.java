package com.leochuan;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Stand-in for leochuan's CenterSnapHelper (not served): settles the item nearest the centre there. */
public class CenterSnapHelper extends LinearSnapHelper {
}
