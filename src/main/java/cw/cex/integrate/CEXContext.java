/*
 * Static registry that gives out one shared object per key, created lazily on its first request
 * and reused after that. Preferences and month mileage/fuel objects are keyed by user name, and
 * connection directors by cex number. A single global config is kept for the whole process. The
 * no-argument getConnectionDirector keys on the global config's default device user name, so it
 * goes through getGlobalConfig first.
 */
package cw.cex.integrate;

import cw.cex.data.GlobalConfig;
import cw.cex.data.MileageAndFuelDay;
import cw.cex.data.Preference;
import cw.cex.logical.ConnectionDirector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CEXContext {

	/**
	 * Holds only the most recently created Preference; lookups always go through preferenceMap.
	 */
	private static IPreference mPreference = null;
	private static Map<String,Object> preferenceMap = new HashMap<String,Object>();

	/**
	 * Set to whichever director addConnectionDirector built last; reads use directorMap.
	 */
	private static IConnectionDirector mConnectionDirector = null;

	/**
	 * Last month object created; getMileageAndFuelMonth returns map entries, not this field.
	 */
	private static IMileageAndFuelMonth mMileageAndFuelMonth = null;
	private static Map<String,Object> mileageAndFuelMonthMap = new HashMap<String,Object>();

	private static IMileageAndFuelDay mMileageAndFuelDay = null;
	private static Map<String,Object> mileageAndFuelDayMap = new HashMap<String,Object>();

	private static IGlobalConfig mGlobalConfig = null;

	private static Map<String,Object> directorMap = new HashMap<String,Object>();

	/**
	 * Creates a Preference for a user name the first time it is requested. Later calls with the
	 * same name return that same instance.
	 */
	public static IPreference getPreference(String defaultDeviceUserName) {
		if(preferenceMap == null){
			preferenceMap = new HashMap<String,Object>();
		}
		
		if(preferenceMap.get(defaultDeviceUserName) == null){
			mPreference = new Preference(defaultDeviceUserName);
			preferenceMap.put(defaultDeviceUserName, mPreference);
		}
		
		return (IPreference) preferenceMap.get(defaultDeviceUserName);
	}
	

	public static IConnectionDirector getConnectionDirector() {
		return getConnectionDirector(getCurrentCexNumber());
	}
	
	/**
	 * Builds and registers a director when none is stored under cexNumber, then returns the stored
	 * one.
	 */
	public static IConnectionDirector getConnectionDirector(String cexNumber) {
		if(directorMap == null || directorMap.get(cexNumber) == null){
			addConnectionDirector(cexNumber);
		}
		return (IConnectionDirector) directorMap.get(cexNumber);
	}

	/**
	 * Each user name gets one object, built as a MileageAndFuelDay and handed out through the
	 * IMileageAndFuelMonth interface.
	 */
	public static IMileageAndFuelMonth getMileageAndFuelMonth(String username) {
		if(mileageAndFuelMonthMap == null){
			mileageAndFuelMonthMap = new HashMap<String,Object>();
		}
		
		if(mileageAndFuelMonthMap.get(username) == null){
			mMileageAndFuelMonth = new MileageAndFuelDay(username);
			mileageAndFuelMonthMap.put(username, mMileageAndFuelMonth);
		}
		return (IMileageAndFuelMonth) mileageAndFuelMonthMap.get(username);
	}
	
	public static IGlobalConfig getGlobalConfig() {
		if (mGlobalConfig == null) {
			mGlobalConfig = new GlobalConfig();
		}
		return mGlobalConfig;
	}
	
	/**
	 * Always stores a new ConnectionDirector, replacing any existing entry for the same number,
	 * and always returns true.
	 */
	public static boolean addConnectionDirector(String cexNumber) {
		if (directorMap == null) {
			directorMap = new HashMap<String,Object>();
		}
		mConnectionDirector =new ConnectionDirector(cexNumber);
		directorMap.put(cexNumber, mConnectionDirector);
		return true;
	}

	/**
	 * Returns true even when no entry existed. It returns false only if the map itself is null.
	 */
	public static boolean deleteConnectionDirector(String cexNumber) {
		if (directorMap == null) {
			return false;
		}
		directorMap.remove(cexNumber);
		return true;
	}
	
	public static String getCurrentCexNumber() {
		return getGlobalConfig().getDefaultDeviceUserName();
	}
	
	public static void CreateSeriesDirector() {
	}
	
	/**
	 * Collects the directors in map order. An entry keyed by the empty string is left out.
	 */
	public static List<IConnectionDirector> getAllIConnectionDiretor() {
		List<IConnectionDirector> list=new ArrayList<IConnectionDirector>();
		Set<?> set=directorMap.entrySet();
		Iterator<?> iterator=set.iterator();
		while(iterator.hasNext()){
			Map.Entry<?,?> mapentry=(Map.Entry<?,?>)iterator.next();
		    if(!mapentry.getKey().equals("")){
		    	list.add((IConnectionDirector) mapentry.getValue());
		    }
		}
		return list;
	}
	
	/**
	 * Gives the cex numbers of directors whose state is neither STATE_STOPPED nor STATE_INITIAL.
	 * Directors with a null number are skipped.
	 */
	public static List<String> getAllOnLineUsers(){
		List<String> users = new ArrayList<String>();
		List<IConnectionDirector> list=getAllIConnectionDiretor();
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).getConnectionState()==IConnectionDirector.STATE_STOPPED || list.get(i).getConnectionState()==IConnectionDirector.STATE_INITIAL)
			{
			}
			else
			{
				if(list.get(i).getCexNumber()!=null)
					users.add(list.get(i).getCexNumber());
			}
		}
		return users;
	}
}
