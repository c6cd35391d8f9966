/*
 * Shows each shop Product as a row with its name, count and unit, and a buy button that charges
 * the product's price in points or stars. getView fills rows through a recycled ViewHolder. The
 * button picks BuyForPoint or BuyForStar from the unit text, and a successful purchase calls back
 * into the hosting ShopClass. ShopClass then reads the new totals through getBox_point,
 * getBox_star and g_Count, which all read the shared product field.
 */
package com.example.memorygame;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

class ProductAdapter extends ArrayAdapter<Product> {
    Product product;
    private LayoutInflater inflater;
    private int layout;
    private ArrayList<Product> productList;
    private Context mContext;
    private Sound ClassSound;
    private int SoundClick;

    ProductAdapter(Context context, int resource, ArrayList<Product> products, AssetManager mAssetManager, int setting_mas) {
        super(context, resource, products);
        this.productList = products;
        this.layout = resource;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        ClassSound = new Sound(mAssetManager, setting_mas);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProductAdapter.ViewHolder viewHolder;

            // A null convertView means there is no row to reuse, so a new row is inflated and its
            // ViewHolder stored as the tag. A recycled row gets its holder back from the tag,
            // which skips the findViewById lookups.
            if(convertView==null){
                convertView = inflater.inflate(this.layout, parent, false);
                viewHolder = new ProductAdapter.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProductAdapter.ViewHolder) convertView.getTag();
            }

            product = productList.get(position);
            viewHolder.nameView.setText(product.getName());
            viewHolder.countView.setText(product.getCount() + "   " + product.getUnit());

            final ViewHolder holder = viewHolder;
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The row is read again at click time because getView has since overwritten
                    // product with the last row bound, and the ShopClass getters read this field.
                    product = productList.get(position);
                    ClassSound.playSound(SoundClick);
                    // The unit text decides the currency. "3 звезды" and "3 stars" contain one of
                    // the two letters and go to stars, while "10 очков" and "10 points" contain
                    // neither and go to points.
                    int indexM=product.getUnit().indexOf("з");
                    int indexE=product.getUnit().indexOf("r");
                    if (indexM!=-1||indexE!=-1){
                        BuyForStar(holder, product, position);
                    }
                    else {
                        BuyForPoint(holder, product,position);
                    }
                }
            });
            return convertView;
        }

        String getBox_point(){
            return String.valueOf(product.getPoint());
        }

        String getBox_star(){
            return String.valueOf(product.getStar());
        }

        Integer g_Count(){
            return product.getCount();
        }

        private class ViewHolder {
            final Button addButton;
            final TextView nameView, countView;

            ViewHolder(View view){
                addButton = view.findViewById(R.id.addButton);
                nameView = view.findViewById(R.id.nameView);
                countView = view.findViewById(R.id.countView);
            }

        }

    /**
     * Nothing happens when points are below getCena(). Otherwise, with 25 points and a price of
     * 10, the count rises by one, points drop to 15, the row label updates at once and ShopClass
     * saves the change.
     */
    public void BuyForPoint(ViewHolder viewHolder, Product product,int position){
        if (product.getPoint()>=product.getCena()){
            int count=product.getCount()+1;
            product.setCount(count);
            product.setPoint(product.getPoint()-product.getCena());

            viewHolder.countView.setText(count + "   " + product.getUnit());
            if (mContext instanceof ShopClass) {
                ((ShopClass) mContext).showResult_point(position);
            }
        }

    }

    /**
     * Follows the same flow as BuyForPoint but checks and deducts stars, so ShopClass reads
     * getBox_star afterwards.
     */
    public void BuyForStar(ViewHolder viewHolder, Product product, int position){
        if (product.getStar()>=product.getCena()){
            int count=product.getCount()+1;
            product.setCount(count);
            product.setStar(product.getStar()-product.getCena());

            viewHolder.countView.setText(count + "   " + product.getUnit());
            if (mContext instanceof ShopClass) {
                ((ShopClass) mContext).showResult_star(position);
            }
        }

    }
}
