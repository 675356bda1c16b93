/*
 * Draws a two-line chart of monthly counts, one line for city data and one for car data, over a
 * shared month axis. setData stores both lists and invalidates. onDraw then converts the counts to
 * doubles and draws the grid, tick axes, alternating column bands and the month and year labels.
 * Last it draws each series as a polyline with ringed markers. The city series is scaled between
 * rounded bounds taken from its own minimum and maximum, and the car series against the fixed
 * maximum of 10.
 */
package com.belrero.czt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrero.czt.model.ViolationsTrendsMDL;
import com.belrero.czt.util.DensityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyIllegalChatView extends View {
	/**
	 * Plot height, set on the first draw to the view height minus marginb and then kept, so later
	 * size changes do not alter it.
	 */
	int bheight = 0;
	int cityMaxValue = 1000000;
	int carMaxValue = 10;
	int margint = 15; // 顶部留出的高度
	int marginb = 80; // 底部留出的高度
	int c = 0;
	int resid = 0;
	int chatWidth = 0;
	int cityLineColor = Color.parseColor("#ff7519");
	int carLineColor = Color.parseColor("#62beff");
	List<ViolationsTrendsMDL> cityData;
	List<ViolationsTrendsMDL> carData;

	Context mContext;
	Boolean isylineshow;
	public static final int RECT_SIZE = 10;
	private Point mSelectedPoint;
	ArrayList<Double> cityValues;
	ArrayList<Double> carValues;
	String xstr;
	String ystr;
	Activity act;

	public MyIllegalChatView(Context context) {
		super(context);
		mContext = context;

	}

	public MyIllegalChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}

	public MyIllegalChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The chart is drawn only when both lists are set and non-empty; they must have equal
		// length, because car points reuse the city x positions and the car marker loop runs over
		// the city count.
		if (cityData != null && carData != null && !cityData.isEmpty() && !carData.isEmpty()) {
			 cityValues = getValues(cityData);
			 carValues = getValues(carData);
			int height = getHeight();
			if (bheight == 0) {
				bheight = height - marginb;
			}
			int width = getWidth();
			int margin_left = DensityHelper.dip2px(mContext, 40);
			int margin_right = DensityHelper.dip2px(mContext, 30);
			int listLength = 10;
			Paint colPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			colPaint.setColor(Color.parseColor("#e0e2e4"));
			colPaint.setStyle(Paint.Style.FILL);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.GRAY);
			paint.setStrokeWidth(1);
			paint.setStyle(Paint.Style.STROKE);
			chatWidth = width - margin_left - margin_right;

			// 左边刻度轴
			for (int i = 0; i < listLength + 1; i++) {

				// Rows are bheight / listLength apart in integer division; e.g. bheight 400 gives
				// rows 40 px apart, from the baseline at margint + 400 up to the top line at
				// margint.
				if (i == listLength) {
					canvas.drawLine(margin_left, margint, chatWidth
							+ margin_left, margint, paint);

				} else if (i == 0) {
					canvas.drawLine(margin_left, bheight - bheight
							/ listLength * i + margint, chatWidth + margin_left,
							bheight - bheight / listLength * i + margint, paint);

				} else {
					canvas.drawLine(margin_left - 3, bheight - bheight
							/ listLength * i + margint, margin_left + 3,
							bheight - bheight / listLength * i + margint, paint);

				}

				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				Double maxValue = Collections.max(cityValues);
				Double minValue = Collections.min(cityValues);
				
			}
			// 右边刻度轴
			for (int i = 0; i < listLength + 1; i++) {

				if (i != listLength && i != 0) {
					canvas.drawLine(chatWidth + margin_left - 3, bheight
							- bheight / listLength * i + margint, chatWidth
							+ margin_left + 3, bheight - bheight / listLength
							* i + margint, paint);
				}
			}
			ArrayList<Integer> xlist = new ArrayList<Integer>();
			paint.setColor(Color.GRAY);
			String firstCarTime = "";
			String firstTime = "";
			int firstIndex = 0;
			Boolean isCurrentYear = false;
			// 画按月分析线
			for (int i = 0; i < cityValues.size(); i++) {

				// Each month gets an equal column chatWidth / n pixels wide (integer division),
				// with its point and label at the column centre; e.g. chatWidth 600 and 12 months
				// give 50 px columns centred 25, 75, ... px right of margin_left.
				xlist.add((int) (margin_left + chatWidth / cityValues.size()
						* (i + 0.5)));
				canvas.drawLine(margin_left + chatWidth / cityValues.size() * i,
						margint, margin_left + chatWidth / cityValues.size()
								* i, margint + bheight, paint);
				if (i % 2 == 1) {
					RectF RECT = new RectF(margin_left + chatWidth
							/ cityValues.size() * i + 1, margint + 1,
							margin_left + chatWidth / cityValues.size()
									* (i + 1) + 1, margint + bheight - 1);
					canvas.drawRect(RECT, colPaint);
				}

				// Month strings must contain "-": the part before it serves as the year and the
				// part after it as the label under the column.
				String moth=cityData.get(i).getMonth();
				if (i==0) {
					firstCarTime = moth.substring(0, moth.indexOf("-"));
				}

				// Records only the first column whose year differs from column 0's, which splits
				// the axis into two year spans.
				if (!firstCarTime.equals(moth.substring(0,moth.indexOf("-")))&&!isCurrentYear) {
					firstTime = moth.substring(0, moth.indexOf("-"));
					firstIndex = i;
					isCurrentYear = true;
				}

				String ds = moth.substring(moth.indexOf("-")+1,
						 moth.length());

				drawText(ds, xlist.get(i), bheight + 40, canvas);

			}

			// Each year label is centred between its span's first and last column centres; with no
			// year change, firstIndex stays 0, so the first label sits over column 0 and the
			// second, with an empty year, is centred over all columns.
			String fCarTime = firstCarTime + "年";
			drawText(fCarTime, xlist.get(0)
					+ (xlist.get(firstIndex) - xlist.get(0))
					/ 2, bheight + 70, canvas);

			String fTime = firstTime +  "年";

			drawText(fTime, xlist.get(firstIndex)
					+ (xlist.get(xlist.size() - 1) - xlist.get(firstIndex))
					/ 2, bheight + 70, canvas);

			// 画右边轴线
			canvas.drawLine(chatWidth + margin_left, margint, chatWidth
					+ margin_left, margint + bheight, paint);
			
			Point[] cityPotints = getpoints(cityValues, xlist, cityMaxValue, bheight);
			Point[] carPotints = getpoints(carValues, xlist, carMaxValue, bheight);
			paint.setColor(cityLineColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			drawline(cityPotints, canvas, paint);

			for (int i = 0; i < cityPotints.length; i++) {

				paint.setColor(cityLineColor);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(cityPotints[i].x, cityPotints[i].y, 5, paint);
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(cityPotints[i].x, cityPotints[i].y, 4, paint);

			}
			
			paint.setColor(carLineColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			drawline(carPotints, canvas, paint);

			for (int i = 0; i < cityPotints.length; i++) {

				paint.setColor(carLineColor);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(carPotints[i].x, carPotints[i].y, 5, paint);
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(carPotints[i].x, carPotints[i].y, 4, paint);

			}

		}

	}

	
	
	public void setData(List<ViolationsTrendsMDL> citys,List<ViolationsTrendsMDL> cars){
		cityData = citys;
		carData = cars;
		invalidate();
	}
	
	private void drawline(Point[] ps, Canvas canvas, Paint paint) {
		Point startp = new Point();
		Point endp = new Point();
		for (int i = 0; i < ps.length - 1; i++) {
			startp = ps[i];

			endp = ps[i + 1];
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);

		}
	}

	/**
	 * ph is measured down from margint: a value at the top of the scale gives ph 0 and one at the
	 * bottom gives h; e.g. a car value of 5 against max 10 with h 400 gives ph 200.
	 */
	private Point[] getpoints(ArrayList<Double> values,ArrayList<Integer> xlist,int max,int h) {

		Double maxValue = Collections.max(values);
		Double minValue = Collections.min(values);
		Point[] points = new Point[values.size()];
		int ph = 0;
		// City values scale between getIntMin(min) and getIntMax(max); e.g. min 3210 and max 4523
		// give 2000..5000, so 4000 lands two thirds of the way up.
		if(max == cityMaxValue){
			for (int i = 0; i < values.size(); i++) {
				ph = h
						- (int) (h * ((values.get(i) - getIntMin(minValue)) / (getIntMax(maxValue) - getIntMin(minValue))));
				points[i] = new Point(xlist.get(i), margint + ph);
			}
		}else{
			for (int i = 0; i < values.size(); i++) {
				ph = h
						- (int) (h * (values.get(i) / max));
				points[i] = new Point(xlist.get(i), margint + ph);
			}
		}
		return points;
	}

	private int getIntMax(Double paramDouble) {
		String str = String.valueOf(paramDouble);
		int i = str.indexOf(".");

		// Rounds up to the next leading digit at the value's magnitude, read from its decimal
		// string: "4523.0" has leading digit 4 and three digits after it, so (4 + 1) * 1000 =
		// 5000; 73.0 gives 80 and 7.0 gives 8.
		return (Integer.valueOf(str.substring(0, 1)).intValue() + 1)
				* (int) Math.pow(10.0D, str.substring(0, i - 1).length());
	}

	private int getIntMin(Double paramDouble) {
		String str = String.valueOf(paramDouble);
		int i = str.indexOf(".");
		int j = 0;
		// Mirrors getIntMax downward: 4523.0 gives (4 - 1) * 1000 = 3000, while a leading digit of
		// 1 gives 0, so the city scale then starts at zero.
		if (Integer.valueOf(str.substring(0, 1)).intValue() - 1 > 0) {
			j = (Integer.valueOf(str.substring(0, 1)).intValue() - 1)
					* (int) Math.pow(10.0D, str.substring(0, i - 1).length());
		}
		return j;
	}
	/**
	 * Labels use a new default paint, so they are black, 20 px, centred on x, with y as the
	 * baseline.
	 */
	private void drawText(String text, int x, int y, Canvas canvas) {
		Paint p = new Paint();
		p.setAlpha(255);
		p.setTextSize(20);
		p.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, x, y, p);
	}
	
	public ArrayList<Double> getValues(List<ViolationsTrendsMDL> datas){
		ArrayList<Double> values = new ArrayList<Double>();
		for (ViolationsTrendsMDL item : datas) {
			values.add(item.getCount()*1.0);
		}
		return values;
	}

}
