/*
 * Screens receive task results here; ServiceHandler calls refresh with the task ID, then the
 * result.
 */
package com.obtenix.yangche.logic;

public interface ISaleActivity {
	public void init();
	public void refresh(Object...param);
}
