/*
 * List adapter that shows one row per social sign-in provider, Facebook then Twitter, each with a
 * label, an icon and a Sign In text. Rows read the parallel providers and images arrays by
 * position. Tapping the label or the Sign In text stores the position in TwitterSharingClass.pos
 * and asks the supplied SocialAuthAdapter to authorize that provider with this adapter's context.
 */
package info.androidhive.imageslider.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvefen.R;
import com.cyvefen.TwitterSharingClass;

import org.brickred.socialauth.android.SocialAuthAdapter;

public class CustomAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Shared across rows and replaced on each bind; it only carries the decoded bitmap to
	 * setImageBitmap.
	 */
	private Bitmap mIcon;
	private final Context ctx;
	private final SocialAuthAdapter.Provider[] providers={SocialAuthAdapter.Provider.FACEBOOK
														,SocialAuthAdapter.Provider.TWITTER};
	/**
	 * Indexed in step with providers: entry i is the icon for providers[i], and getCount uses
	 * providers.length, so both arrays must keep the same length and order.
	 */
	private final int[] images={R.drawable.facebook
								,R.drawable.twitter};
	SocialAuthAdapter adapter;
	public CustomAdapter(Context context, SocialAuthAdapter mAdapter) {
		ctx=context;
		mInflater=LayoutInflater.from(ctx);
		adapter=mAdapter;
	}
	
	public int getCount() {
        return providers.length;
    }

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, since rows have no separate item
		// object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.providers_list, null);
			holder=new ViewHolder();
			holder.text=(TextView) convertView.findViewById(R.id.providerText);
			holder.icon=(ImageView) convertView.findViewById(R.id.provider);
			holder.signText=(TextView) convertView.findViewById(R.id.signstatus);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The icon is decoded from resources anew on every bind rather than cached.
		mIcon=BitmapFactory.decodeResource(ctx.getResources(), images[position]);
		String textCase = providers[position].toString();
		// Only the first character is upper-cased and the rest is kept as toString returned it, so
		// "facebook" would become "Facebook"; an empty string would throw here.
		textCase = textCase.substring(0, 1).toUpperCase()+textCase.substring(1, textCase.length());
		
		holder.text.setText(textCase);
		holder.icon.setImageBitmap(mIcon);
		
		// A new listener is attached on every bind so that a recycled view acts for the position
		// it now shows, captured here through the final parameter.
		holder.text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TwitterSharingClass.pos=position;
				// Setting callback url
				if(providers[position].equals(SocialAuthAdapter.Provider.GOOGLE)){
					adapter.addCallBack(SocialAuthAdapter.Provider.GOOGLE, "http://socialauth.in/socialauthdemo");
				}else if(providers[position].equals(SocialAuthAdapter.Provider.FOURSQUARE)){
					adapter.addCallBack(SocialAuthAdapter.Provider.FOURSQUARE, "http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");
				}else if(providers[position].equals(SocialAuthAdapter.Provider.SALESFORCE)){
					adapter.addCallBack(SocialAuthAdapter.Provider.SALESFORCE, "https://socialauth.in:8443/socialauthdemo/socialAuthSuccessAction.do");
				}else if(providers[position].equals(SocialAuthAdapter.Provider.YAMMER)){
					adapter.addCallBack(SocialAuthAdapter.Provider.YAMMER, "http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");
				}
				
				adapter.authorize(ctx, providers[position]);
			}
		});

		// Reset on every bind, so recycled rows always start as Sign In, which the listener below
		// matches case-insensitively.
		holder.signText.setText("Sign In");
		holder.signText.setTag(1);
		
		holder.signText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				String signText = (String) ((TextView)v).getText();
				
				if(signText.equalsIgnoreCase("sign in")){
					TwitterSharingClass.pos=position;
					// Setting callback url
					if(providers[position].equals(SocialAuthAdapter.Provider.GOOGLE)){
						adapter.addCallBack(SocialAuthAdapter.Provider.GOOGLE, "http://socialauth.in/socialauthdemo");
					}else if(providers[position].equals(SocialAuthAdapter.Provider.FOURSQUARE)){
						adapter.addCallBack(SocialAuthAdapter.Provider.FOURSQUARE, "http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");
					}else if(providers[position].equals(SocialAuthAdapter.Provider.SALESFORCE)){
						adapter.addCallBack(SocialAuthAdapter.Provider.SALESFORCE, "https://socialauth.in:8443/socialauthdemo/socialAuthSuccessAction.do");
					}else if(providers[position].equals(SocialAuthAdapter.Provider.YAMMER)){
						adapter.addCallBack(SocialAuthAdapter.Provider.YAMMER, "http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");
					}
					
					adapter.authorize(ctx, providers[position]);
				}else if(signText.equalsIgnoreCase("sign out")){
					
				}
			}
			
		});
		return convertView;
	}
	class ViewHolder {
		TextView text;
		ImageView icon;
		TextView signText;
	}

}
