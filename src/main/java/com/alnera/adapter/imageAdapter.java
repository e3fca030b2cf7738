/*
 * Turns rows of data into list views for six different screens, choosing the layout and binding
 * rules from the page number passed at construction. Pages 3 reads strings from listArray; the
 * other pages read key/value maps from list. getView inflates a layout once per recycled row,
 * caches its child views in a ViewHolder stored as the row's tag, and then rebinds that row's data
 * on every call. The setters update the selection state and call notifyDataSetChanged so the list
 * redraws its visible rows.
 */
package com.alnera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalbero.hajjguide.R;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.print;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class imageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row data for pages 1, 2, 4, 5 and 6, where each map holds that page's keys; the first
     * constructor fills it and the second leaves it null.
     */
    public ArrayList<HashMap<String, String>> list;
    /**
     * Row strings for page 3; only the second constructor fills it.
     */
    public ArrayList<String> listArray ;
    /**
     * Chooses the layout and binding branch in getView. Any value other than 1 to 6 binds nothing
     * and returns convertView as it was passed, which is null for a new row.
     */
    private int page=0;
    /**
     * Position of the highlighted row, with -1 meaning none; only pages 1 and 6 read it.
     */
    private int selectedIndex = -1;
    private int selectedTextColor_hover = Color.parseColor("#DF0101");
    private int selectedTextColor_halkared = Color.parseColor("#e1b0b0");
    private int selectedColor_null = Color.parseColor("#00000000");
    private int selectedColor_blackhalka = Color.parseColor("#80000000");
    private int selectedTextColor_appbar = Color.parseColor("#e06c77");
    ArrayList<Integer>matchScheduleList=new ArrayList<Integer>();
    public imageAdapter(Context c, ArrayList<HashMap<String, String>> l,int p){
        context=c;
        list=l;
        page=p;
    }
    /**
     * The last argument is not stored, so this constructor differs from the first only in filling
     * listArray instead of list.
     */
    public imageAdapter(Context c, ArrayList<String> l, int p,int s){
        context=c;
        listArray=l;
        page=p;
    }
    /**
     * Redraws so the old and new selected rows both restyle, since each row's highlight is decided
     * only when getView rebinds it.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
    /**
     * Changes no state; it forces a rebind so page 6 rows read the current textSize setting again.
     */
    public void setSelectedTextSize()
    {
        notifyDataSetChanged();
    }
    public void setSelectedArrayIndex(ArrayList<Integer>ind)
    {
        matchScheduleList=ind;
        notifyDataSetChanged();
    }
    /**
     * A non-null list takes priority over listArray, so an adapter built with a 3-entry list
     * reports 3 rows whatever listArray holds; with neither set the list is empty.
     */
    @Override
    public int getCount() {
        if(list!=null)
        {
            return list.size();
        }
        if(listArray!=null)
        {
            return listArray.size();
        }
        return 0;

    }

    /**
     * No item object is exposed, so callers that need a row's data must read list or listArray at
     * the position themselves.
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * A recycled convertView always comes from this same adapter, and page is fixed for its
     * lifetime, so the ViewHolder found in the tag matches the layout of the current branch.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        print.message("position"+position);
        String url="";
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(page ==1){
            if(convertView==null)
            {

                // A null parent inflates the row without the ListView's layout parameters.
                convertView=mInflater.inflate(R.layout.prayer_time_listview,null);
                holder= new ViewHolder();
                holder.background=convertView.findViewById(R.id.background);
                holder.TitleBar=convertView.findViewById(R.id.TitleBar);
                holder.title=convertView.findViewById(R.id.title);
                holder.fjr=convertView.findViewById(R.id.fajar);
                holder.jhr=convertView.findViewById(R.id.jhr);
                holder.asr=convertView.findViewById(R.id.asr);
                holder.magrib=convertView.findViewById(R.id.magrib);
                holder.asa=convertView.findViewById(R.id.asa);
                holder.sunR=convertView.findViewById(R.id.sunrise);
                holder.sunS=convertView.findViewById(R.id.sunset);

                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }
            HashMap<String,String> hmp = list.get(position);
            holder.fjr.setText(hmp.get("fjr"));
            holder.jhr.setText(hmp.get("jhr"));
            holder.asr.setText(hmp.get("asr"));
            holder.magrib.setText(hmp.get("magrib"));
            holder.asa.setText(hmp.get("asa"));
            holder.sunR.setText(hmp.get("sunR"));
            holder.sunS.setText(hmp.get("sunS"));
            holder.title.setText(hmp.get("title"));
            // Both branches set the alpha because a recycled row keeps the alpha it had for the
            // position it showed before; for example, with selectedIndex 2 only row 2 is fully
            // opaque and the others are drawn at half strength.
            if (selectedIndex != -1 && position == selectedIndex){
                holder.background.setAlpha(1f);
            } else {
                holder.background.setAlpha(.5f);
            }
        }
        else if(page ==2){
            if(convertView==null)
            {

                convertView=mInflater.inflate(R.layout.weather_listview,null);
                holder= new ViewHolder();
                holder.city=convertView.findViewById(R.id.title);
                holder.weatherImg=convertView.findViewById(R.id.weatherImg);
                holder.temp=convertView.findViewById(R.id.temp);
                holder.windSpeed=convertView.findViewById(R.id.wind);
                holder.sunR=convertView.findViewById(R.id.sunrise);
                holder.humidity=convertView.findViewById(R.id.humidity);
                holder.sunS=convertView.findViewById(R.id.sunset);
                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }


            // Expects the keys windSpeed, humidity, cloud, sunR, sunS, temp, weather and city; a
            // missing key appears as the text null in the built strings.
            HashMap<String,String> hmp = list.get(position);
            String wind=hmp.get("windSpeed");
            String humidity=hmp.get("humidity");
            String cloud=hmp.get("cloud");
            String sunsetTime="";
            String sunriseTime = "";
            // The 12-hour pattern with an AM/PM marker, upper-cased below, produces text shaped
            // like 05:42 AM.
            SimpleDateFormat timeFormat=new SimpleDateFormat("hh:mm a");
            // sunrise and sunset are stored as unix timestamps in seconds
            try {
                // The seconds are multiplied by 1000 because Date takes milliseconds. A missing or
                // non-numeric value also throws NumberFormatException, since parseLong rejects
                // null. If the sunrise value fails, the sunset value is never parsed, so both
                // times stay empty.
                sunriseTime = timeFormat.format(new Date(Long.parseLong(hmp.get("sunR")) * 1000)).toUpperCase();
                sunsetTime = timeFormat.format(new Date(Long.parseLong(hmp.get("sunS")) * 1000)).toUpperCase();
            }catch (NumberFormatException nfe){
            }


            // The value parts are wrapped in font tags so Html.fromHtml colours only the numbers
            // and units red, while the labels keep the TextView's own colour.
            String temperatureHtml=hmp.get("temp")+"<font color='red'>°C</font>";
            String windHtml="Wind Speed <font color='red'> "+wind+"</font> ml/hr";
            String humidityHtml="Humidity <font color='red'> "+humidity+"% <br /></font> Cloud <font color='red'>"+cloud+"%</font>.";
            String sunR="SunRise <font color='red'> "+sunriseTime+"</font>";
            String sunS="SunSet <font color='red'> "+sunsetTime+"</font>";
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N);
            // older devices use the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                holder.humidity.setText(Html.fromHtml(humidityHtml, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                holder.windSpeed.setText(Html.fromHtml(windHtml, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                holder.sunR.setText(Html.fromHtml(sunR, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                holder.sunS.setText(Html.fromHtml(sunS, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                holder.temp.setText(Html.fromHtml(temperatureHtml, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                holder.humidity.setText(Html.fromHtml(humidityHtml), TextView.BufferType.SPANNABLE);
                holder.windSpeed.setText(Html.fromHtml(windHtml), TextView.BufferType.SPANNABLE);
                holder.sunR.setText(Html.fromHtml(sunR), TextView.BufferType.SPANNABLE);
                holder.sunS.setText(Html.fromHtml(sunS), TextView.BufferType.SPANNABLE);
                holder.temp.setText(Html.fromHtml(temperatureHtml), TextView.BufferType.SPANNABLE);
            }
            // The weather value is used as the icon name in the URL, so a value of X loads X.png
            // from the openweathermap.org image path.
            url="https://openweathermap.org/img/w/"+hmp.get("weather")+".png";
            // Glide shows the loading placeholder while the request runs and the no_image drawable
            // if it fails. It also replaces any image still pending for this recycled ImageView.
            Glide.with(context).load(url).apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.load_image)).into(holder.weatherImg);
            holder.city.setText(hmp.get("city"));
        }
        else if(page ==3){
            if(convertView==null)
            {

                convertView=mInflater.inflate(R.layout.text_size_listview,null);
                holder= new ViewHolder();
                holder.title=convertView.findViewById(R.id.testName);

                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }

            // Page 3 binds plain strings from listArray, so building this page from a map list
            // gives a null listArray here.
            String strings=listArray.get(position);

            // The font is created from assets on every bind, not once per adapter; a missing asset
            // file makes createFromAsset throw.
            Typeface fontBd = Typeface.createFromAsset(context.getAssets(), "fonts/b2.TTF");
            holder.title.setTypeface(fontBd);
            holder.title.setText(strings);
        }
        else if(page ==4){
            if(convertView==null)
            {

                convertView=mInflater.inflate(R.layout.list_listview,null);

                holder=new ViewHolder();
                holder.title=convertView.findViewById(R.id.text);
                holder.image=convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            }
            else holder=(ViewHolder)convertView.getTag();
            HashMap<String,String> hmp = list.get(position);
            Typeface fontBd = Typeface.createFromAsset(context.getAssets(), "fonts/b2.TTF");
            holder.title.setTypeface(fontBd);
            holder.title.setText(hmp.get("name"));
            // Looks up a drawable whose resource name equals the icon value; getIdentifier returns
            // 0 when no drawable has that name.
            int drawableResourceId = context.getResources().getIdentifier(list.get(position).get("icon"), "drawable", context.getPackageName());
            Glide.with(context).load(drawableResourceId).apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.load_image)).into(holder.image);
        }
        else if(page ==5){
            if(convertView==null)
            {

                convertView=mInflater.inflate(R.layout.surah_listview,null);

                holder=new ViewHolder();
                holder.versesLayout=convertView.findViewById(R.id.versesLayout);

                holder.name=convertView.findViewById(R.id.name);
                holder.name_hidden=convertView.findViewById(R.id.name_hidden);
                holder.number=convertView.findViewById(R.id.number);
                holder.verses=convertView.findViewById(R.id.verses);
                holder.area=convertView.findViewById(R.id.area);
                holder.arabic=convertView.findViewById(R.id.arabic);

                convertView.setTag(holder);
            }
            else holder=(ViewHolder)convertView.getTag();
            // Copies six map values straight into their TextViews with no formatting; versesLayout
            // is looked up but never changed.
            HashMap<String,String> hmp = list.get(position);
            holder.name.setText(hmp.get("name"));
            holder.name_hidden.setText(hmp.get("name_hidden"));
            holder.number.setText(hmp.get("number"));
            holder.verses.setText(hmp.get("verses"));
            holder.area.setText(hmp.get("area"));
            holder.arabic.setText(hmp.get("arabic"));
        }
        else if(page ==6){
            if(convertView==null)
            {

                convertView=mInflater.inflate(R.layout.surah_show_row_view,null);

                holder=new ViewHolder();
                holder.background=convertView.findViewById(R.id.background);
                holder.id=convertView.findViewById(R.id.id);
                holder.name=convertView.findViewById(R.id.name);
                holder.englishTr=convertView.findViewById(R.id.source);
                holder.englishMn=convertView.findViewById(R.id.english_tran);

                convertView.setTag(holder);
            }
            else holder=(ViewHolder)convertView.getTag();
            // Every colour and the background are reset in both branches because recycled rows
            // would otherwise keep the selected styling of an earlier position.
            if (selectedIndex != -1 && position == selectedIndex){
                holder.background.setBackgroundResource(R.drawable.rounded_corner_black);
                holder.id.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.englishTr.setTextColor(context.getResources().getColor(R.color.silver));
                holder.englishMn.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                holder.background.setBackgroundResource(R.drawable.rounded_corner_white);
                holder.id.setTextColor(context.getResources().getColor(R.color.text_col));
                holder.name.setTextColor(context.getResources().getColor(R.color.text_col));
                holder.englishTr.setTextColor(context.getResources().getColor(R.color.text_col));
                holder.englishMn.setTextColor(context.getResources().getColor(R.color.text_col));
            }
            Typeface fontBd = Typeface.createFromAsset(context.getAssets(), "fonts/b2.TTF");
            holder.name.setTypeface(fontBd);
            holder.englishTr.setTypeface(fontBd);
            holder.englishMn.setTypeface(fontBd);
            // the stored setting is a dimension resource id; the surah name is drawn larger than the translations
            float textSize=context.getResources().getDimension(PMSharedPrefUtil.getIntSetting(context.getApplicationContext(), "textSize", 0))+30;
            holder.name.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize);
            textSize=context.getResources().getDimension(PMSharedPrefUtil.getIntSetting(context.getApplicationContext(), "textSize", 0));
            holder.englishTr.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.englishMn.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize);
            HashMap<String,String> hmp = list.get(position);
            holder.id.setText(hmp.get("id"));
            holder.name.setText(hmp.get("surah"));
            // Only englishTr is parsed as HTML, so markup in it is rendered, while englishMn is
            // shown as literal text.
            holder.englishTr.setText(Html.fromHtml(hmp.get("englishTr")));
            holder.englishMn.setText(hmp.get("englishMn"));
        }


        // For pages 1 to 6 this is the inflated or recycled row, now bound to the data for this
        // position.
        return convertView;
    }
    /**
     * One holder type serves every page, so it carries the fields of all six layouts. Each branch
     * fills only the fields its own layout has, and the rest stay null.
     */
    private class ViewHolder {
        LinearLayout versesLayout,TitleBar,background;
        TextView name,verses,area,number,name_hidden,id,arabic,englishTr,englishMn,meaning,
                fjr,jhr,asr,magrib,asa,sunR,sunS,city,humidity,title,windSpeed,temp;
        ImageView image,weatherImg;

    }
}
