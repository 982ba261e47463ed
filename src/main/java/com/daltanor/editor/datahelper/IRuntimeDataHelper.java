/*
 * Access to runtime MetaData by type: filtered listing, lookup by id, cache reset and levelled
 * debug output.
 */
package com.daltanor.editor.datahelper;

import java.util.List;

public interface IRuntimeDataHelper
{
	public void resetCache();
	public List<MetaData> getRuntimeData(String type, ParamList params);
	public MetaData findRuntimeData(String type, String id);
	public void debugInfoOutput(String msg, int debugLevel);
}
