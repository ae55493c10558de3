/*
 * Builds the shoe-life card. It inflates item_shoe_life and reads a distance, a cumulative change,
 * a title, an image and a comma-separated series from the RecommendInfoModelBean held by
 * DisplayModeModel. The series becomes a static orange cubic line chart with its axes, description
 * and borders hidden. The sign of the cumulative change picks the status icon and the text colour.
 * The caller supplies the parent ViewGroup and Activity through the constructor, and
 * fromInfoModelBeansToView returns the inflated root.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class ShoeLife  extends DisplayModeModel{
    private String TAG = getClass().getName();

    public ShoeLife(ViewGroup newToAddViewGroup, RecommendInfoModelBean info, Activity newMContext) {
        super(newToAddViewGroup, info, newMContext);
    }

    @Override
    public View fromInfoModelBeansToView() {

        // Passing false for attachToRoot means the parent only supplies layout params, so the
        // returned view is not yet added to it.
        View shoeLifeRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_shoe_life,getViewGroup(),false);
        ImageView iv_shoe_life_shoe =  shoeLifeRoot.findViewById(R.id.iv_shoe_life_shoe);
        ImageView iv_shoe_life_status =  shoeLifeRoot.findViewById(R.id.iv_shoe_life_status);
        TextView tv_shoe_life_shoename = shoeLifeRoot.findViewById(R.id.tv_shoe_life_shoename);
        TextView tv_shoe_life_totaldistance = shoeLifeRoot.findViewById(R.id.tv_shoe_life_totaldistance);
        TextView tv_shoe_life_totalup = shoeLifeRoot.findViewById(R.id.tv_shoe_life_totalup);
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();
        String totalDistance = recommendInfoModelBean.getSubTitle();
        String totalUp = recommendInfoModelBean.getSubTitle2();
        // Double.valueOf throws NumberFormatException when subTitle2 is not numeric and
        // NullPointerException when it is null. The parsed value only chooses the branch below,
        // while the raw string is what gets shown.
        Double totalUpDouble = Double.valueOf(totalUp);

        String title = recommendInfoModelBean.getTitle();
        Activity ac = getContext();
        String imageUrl = recommendInfoModelBean.getImage();


        String detailString = recommendInfoModelBean.getDetail();
        // Each comma-separated piece becomes one point whose x is its index, so "1.2,3,-0.5" gives
        // (0,1.2), (1,3) and (2,-0.5). An empty detail string splits into one empty piece, and
        // that piece, like any non-numeric piece, makes Float.valueOf throw.
        String[] detailArray = detailString.split(",");
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0;i<detailArray.length;i++) {
            String detail = detailArray[i];
            values.add(new Entry(i, Float.valueOf(detail)));
        }
        // 处理图片 url
        imageUrl = solveUrl(imageUrl);

        LineChart lineChart = shoeLifeRoot.findViewById(R.id.lc_shoe_totalup);
        //没有数据的时候的提示文本------将这个文本显示在图表的中央。
        lineChart.setNoDataText("暂无累计提升");
        //是否可以触摸，可以进行点击交互，为true，不可以点击为false。
        lineChart.setTouchEnabled(false);
        //是否可以拖拽
        lineChart.setDragEnabled(true);
        //是否可以缩放 x和y轴
        lineChart.setScaleEnabled(true);
        //是否绘制背景颜色，如果启用，则使用mBitmapCanvas绘制ChartBackground。
        // 这意味着启用此函数调用时的x和y缩放将比没有背景时慢得多。
        lineChart.setDrawGridBackground(false);
        //作用是：是否使用缩放触摸手势。如果禁用，则x和y轴可以独立缩放。
        lineChart.setPinchZoom(true);
        //图表的背景颜色
        lineChart.setBackgroundColor(Color.WHITE);
        //Chart.setData设置的数据，都会存在LineData中。LineData为Chart的mData变量
        //LineDataSet 代表一个Data的团体，例如一个LineChart包含的线。
        LineDataSet lineDataSet = new LineDataSet(values, "累计提升%");
        //修改Chart的图例。获取图例Legend对象，mLegend变量。
        Legend mLegend = lineChart.getLegend();
        //修改图例图标的形状。
        mLegend.setForm(Legend.LegendForm.CIRCLE);

        //获取x轴对象
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false);

        //获取左边的轴线
        YAxis yAxis_left = lineChart.getAxisLeft();
        //禁用左边轴线
        yAxis_left.setEnabled(false);
        //获取右边的轴线
        YAxis yAxis_right = lineChart.getAxisRight();
        //禁用右边轴线
        yAxis_right.setEnabled(false);
        // A disabled Description replaces the chart's default one, so no description text is
        // drawn.
        Description desc = new Description();
        desc.setEnabled(false);
        lineChart.setDescription(desc);
        lineChart.setDrawBorders(false);
        //设置折线上显示数据的文字颜色
        lineDataSet.setValueTextColor(0xFFF76522);
        //设置曲线的颜色
        lineDataSet.setColor(Color.parseColor("#F76522"));
        lineDataSet.setLineWidth(1.5f);
        //设置圆点颜色
        lineDataSet.setCircleColor(Color.parseColor("#F76522"));
        //设置圆的大小
        lineDataSet.setCircleRadius(3f);
        //设置曲线值的圆点是实心还是空心
        lineDataSet.setDrawCircleHole(false);
        //显示成平滑的贝塞尔曲线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //不填充曲线下方区域
        lineDataSet.setDrawFilled(false);
        // The single styled data set is wrapped and handed to the chart, and the animation below
        // then draws it in along the x direction over 750 ms.
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        //x轴动画时间，y轴动画时间，还有两个一起的
        lineChart.animateX(750,Easing.EasingOption.EaseInBack);



        controlTextViewVisibility(tv_shoe_life_shoename,title);


        controlImageViewVisibility(iv_shoe_life_shoe,imageUrl);


        // Distance is shown as received with a KM suffix and is never parsed.
        tv_shoe_life_totaldistance.setText(totalDistance+"KM");
        // Zero shows the unchanged icon in grey, a negative value shows the down icon in green,
        // and a positive value shows the up icon in the chart's orange. For example, "-2.5" parses
        // below zero and takes the middle branch.
        if(totalUpDouble == 0) {
            iv_shoe_life_status.setImageDrawable(getContext().getDrawable(R.drawable.svg_rank_unchange));
            tv_shoe_life_totalup.setTextColor(0xFFBFBFBF);


        } else if (totalUpDouble<0) {
            iv_shoe_life_status.setImageDrawable(getContext().getDrawable(R.drawable.svg_shoe_down));
            tv_shoe_life_totalup.setTextColor(0xFF47CC8A);


        } else {
            iv_shoe_life_status.setImageDrawable(getContext().getDrawable(R.drawable.svg_shoe_up));
            tv_shoe_life_totalup.setTextColor(0xFFF76522);
        }

        // The raw string is displayed, so "3.0" appears as 3.0% and is not reformatted.
        tv_shoe_life_totalup.setText(totalUp+"%");
        return shoeLifeRoot;
    }
}
