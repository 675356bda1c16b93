/*
 * Supplies fixed JSON text as public static strings, with no methods, so any code can read these
 * fields directly through the class name and never needs a network call. One string holds a
 * banners array. The other three share one layout: a zixun array of news entries followed by a
 * single wzdfd object. The three news strings nest: each larger one is the smaller one with one
 * more, newer entry placed at the front.
 */
package com.belrero.czt.common;

/**
 * Every member is static, so nothing here needs an instance, and the values are ready once the
 * class has loaded.
 */
public class JsonTest {
	
	/**
	 * A top-level object whose only key is banners, an array of five entries. Each \\/ in the Java
	 * literal becomes \/ in the JSON text, and a JSON parser decodes that to a plain slash, so
	 * link and image_addr come out as ordinary URLs. order and local are JSON numbers, while id
	 * and city are strings; city holds values such as "0", "020" and "755", keeping a leading zero
	 * that a numeric field would drop. The last four entries all carry id "36961775" and differ in
	 * name, city or image_addr, so code that keys banners by id alone would see them collide.
	 */
	public static String json =  "{\"banners\":[{\"id\":\"35430574\",\"desc\":\"\",\"order\":1,\"link\":\"http:\\/\\/car.example\\/wap\\/new_info_desc.aspx?id=35794544\",\"name\":\"注册赠送20元服务\",\"image_addr\":\"http:\\/\\/car.example\\/img_banner\\/35430574.jpg\",\"image_small\":\"\",\"local\":0,\"image_large\":\"\",\"city\":\"0\"},{\"id\":\"36961775\",\"desc\":\"\",\"order\":2,\"link\":\"http:\\/\\/car.example\\/wap\\/new_info_desc.aspx?id=36916972\",\"name\":\"关注送Q币，三重豪礼疯狂GO!\",\"image_addr\":\"http:\\/\\/car.example\\/img_banner\\/36961775.jpg\",\"image_small\":\"\",\"local\":0,\"image_large\":\"\",\"city\":\"0\"},{\"id\":\"36961775\",\"desc\":\"\",\"order\":2,\"link\":\"http:\\/\\/car.example\\/wap\\/new_info_desc.aspx?id=36916972\",\"name\":\"关注送Q币，三重豪礼疯狂广州GO!\",\"image_addr\":\"http:\\/\\/car.example\\/img_banner\\/36961775.jpg\",\"image_small\":\"\",\"local\":0,\"image_large\":\"\",\"city\":\"020\"},{\"id\":\"36961775\",\"desc\":\"\",\"order\":2,\"link\":\"http:\\/\\/car.example\\/wap\\/new_info_desc.aspx?id=36916972\",\"name\":\"关注送Q币，三重豪礼疯狂深圳GO!\",\"image_addr\":\"http:\\/\\/car.example\\/img_banner\\/36961775.jpg\",\"image_small\":\"\",\"local\":0,\"image_large\":\"\",\"city\":\"755\"},{\"id\":\"36961775\",\"desc\":\"\",\"order\":2,\"link\":\"http:\\/\\/car.example\\/wap\\/new_info_desc.aspx?id=36916972\",\"name\":\"关注送Q币，三重豪礼疯狂深圳GO!\",\"image_addr\":\"http:\\/\\/image.tianjimedia.com\\/uploadImages\\/2012\\/059\\/G53TV62F07N6_12a977f0e40596c6a50f524f.jpg\",\"image_small\":\"\",\"local\":0,\"image_large\":\"\",\"city\":\"668\"}]}";

	/**
	 * The largest news sample: zixun holds eight entries ordered by create_time from newest to
	 * oldest, and wzdfd holds keys such as road, desc, longitude and latitude. is_sent, is_top and
	 * is_lock are JSON numbers, while msg_id, small_id and big_id are strings. msg_id does not
	 * rise with create_time (the first entry has 77061867, the fourth 37061867), so sort by time,
	 * not by id. Empty values such as pic, content and userid are empty strings rather than
	 * missing keys, so every key appears in every entry.
	 */
	public static String news3 =  "{\"zixun\":"
			+ "[{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？（测试1）\","
			+ "\"is_top\":0,\"create_time\":\"2013-12-06 09:39:56\",\"msg_id\":\"77061867\",\"expiring_date\":\"\",\"is_lock\":0},"
			+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？（测试2）\","
			+ "\"is_top\":0,\"create_time\":\"2013-12-05 09:39:56\",\"msg_id\":\"87061867\",\"expiring_date\":\"\",\"is_lock\":0},"
			+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？（测试3）\","
			+ "\"is_top\":0,\"create_time\":\"2013-12-04 09:39:56\",\"msg_id\":\"97061867\",\"expiring_date\":\"\",\"is_lock\":0},"
			
			+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？\","
							+ "\"is_top\":0,\"create_time\":\"2013-12-03 09:39:56\",\"msg_id\":\"37061867\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"汽车漏油需要重视 教您六大维护措施\","
							+ "\"is_top\":0,\"create_time\":\"2013-12-03 09:38:58\",\"msg_id\":\"37061840\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-27\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"延长爱车寿命小妙招 有问题早处理省维修\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-28 09:24:03\",\"msg_id\":\"36987454\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-27\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季保养要理性 新车两年内不需更换防冻液\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-28 09:21:36\",\"msg_id\":\"36987385\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-26\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"关于安全气囊保养方法 四项要点注意\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-26 14:48:06\",\"msg_id\":\"36959852\",\"expiring_date\":\"\",\"is_lock\":0}"
					+ "],\"wzdfd\":{\"id\":\"37011543\",\"desc\":\"沙河立交东往西方向_广园中出口匝道、广州绕城高速K56+780、广州市荔湾区水厂路路段、东风西路_德坭高架、沙太路_涉外学院路段\","
							+ "\"create_date\":\"2013-11-29 14:38:06\",\"count\":\"\",\"image_url\":\"\",\"road_image_url\":\"\",\"road_detail\":\"\",\"longitude\":\"\",\"expiring_date\":\"\",\"latitude\":\"\",\"road\":\"沙河立交东往西方向_广园中出口匝道\","
							+ "\"city\":\"广州\"}}";
	
	/**
	 * Equal to news3 with its first, newest entry removed: seven zixun entries, beginning with
	 * msg_id 87061867, and an identical wzdfd object. Paired with news3, it gives a case where
	 * exactly one new item sits at the head of an otherwise unchanged list.
	 */
	public static String news2 =  "{\"zixun\":"
			+ "[{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？（测试2）\","
			+ "\"is_top\":0,\"create_time\":\"2013-12-05 09:39:56\",\"msg_id\":\"87061867\",\"expiring_date\":\"\",\"is_lock\":0},"
			+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？（测试3）\","
			+ "\"is_top\":0,\"create_time\":\"2013-12-04 09:39:56\",\"msg_id\":\"97061867\",\"expiring_date\":\"\",\"is_lock\":0},"
			
			+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？\","
							+ "\"is_top\":0,\"create_time\":\"2013-12-03 09:39:56\",\"msg_id\":\"37061867\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"汽车漏油需要重视 教您六大维护措施\","
							+ "\"is_top\":0,\"create_time\":\"2013-12-03 09:38:58\",\"msg_id\":\"37061840\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-27\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"延长爱车寿命小妙招 有问题早处理省维修\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-28 09:24:03\",\"msg_id\":\"36987454\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-27\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季保养要理性 新车两年内不需更换防冻液\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-28 09:21:36\",\"msg_id\":\"36987385\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-26\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"关于安全气囊保养方法 四项要点注意\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-26 14:48:06\",\"msg_id\":\"36959852\",\"expiring_date\":\"\",\"is_lock\":0}"
					+ "],\"wzdfd\":{\"id\":\"37011543\",\"desc\":\"沙河立交东往西方向_广园中出口匝道、广州绕城高速K56+780、广州市荔湾区水厂路路段、东风西路_德坭高架、沙太路_涉外学院路段\","
							+ "\"create_date\":\"2013-11-29 14:38:06\",\"count\":\"\",\"image_url\":\"\",\"road_image_url\":\"\",\"road_detail\":\"\",\"longitude\":\"\",\"expiring_date\":\"\",\"latitude\":\"\",\"road\":\"沙河立交东往西方向_广园中出口匝道\","
							+ "\"city\":\"广州\"}}";
	/**
	 * The smallest sample: six zixun entries, equal to the last six of news3 and starting at
	 * msg_id 97061867, with the same wzdfd object as the other two. Going from news1 to news2 to
	 * news3 adds one entry at the front each time, while the older entries and wzdfd stay the
	 * same.
	 */
	public static String news1 =  "{\"zixun\":"
			
			+ "[{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？（测试3）\","
			+ "\"is_top\":0,\"create_time\":\"2013-12-04 09:39:56\",\"msg_id\":\"97061867\",\"expiring_date\":\"\",\"is_lock\":0},"
			
			+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季你和车来电了吗？\","
							+ "\"is_top\":0,\"create_time\":\"2013-12-03 09:39:56\",\"msg_id\":\"37061867\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-12-03\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"汽车漏油需要重视 教您六大维护措施\","
							+ "\"is_top\":0,\"create_time\":\"2013-12-03 09:38:58\",\"msg_id\":\"37061840\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-27\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"延长爱车寿命小妙招 有问题早处理省维修\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-28 09:24:03\",\"msg_id\":\"36987454\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-27\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"冬季保养要理性 新车两年内不需更换防冻液\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-28 09:21:36\",\"msg_id\":\"36987385\",\"expiring_date\":\"\",\"is_lock\":0},"
							+ "{\"small_id\":\"1\",\"userid\":\"\",\"big_id\":\"2\",\"pic\":\"\",\"sub_title\":\"2013-11-26\",\"city\":\"\",\"content\":\"\",\"is_sent\":0,\"title\":\"关于安全气囊保养方法 四项要点注意\","
							+ "\"is_top\":0,\"create_time\":\"2013-11-26 14:48:06\",\"msg_id\":\"36959852\",\"expiring_date\":\"\",\"is_lock\":0}"
					+ "],\"wzdfd\":{\"id\":\"37011543\",\"desc\":\"沙河立交东往西方向_广园中出口匝道、广州绕城高速K56+780、广州市荔湾区水厂路路段、东风西路_德坭高架、沙太路_涉外学院路段\","
							+ "\"create_date\":\"2013-11-29 14:38:06\",\"count\":\"\",\"image_url\":\"\",\"road_image_url\":\"\",\"road_detail\":\"\",\"longitude\":\"\",\"expiring_date\":\"\",\"latitude\":\"\",\"road\":\"沙河立交东往西方向_广园中出口匝道\","
							+ "\"city\":\"广州\"}}";
}
