/*
 * On message 1, looks up the owner's province name and city name and writes them joined, province
 * first, to placeView. Other message codes do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the place label from the province id in provinceId and the city id in cityId.
 */
class CityNameHandler extends Handler
{
    final GziliaoActivity owner;

    CityNameHandler(GziliaoActivity activity)
    {
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                StringBuffer sb = new StringBuffer();
                // Takes the first province whose id matches. If none matches, nothing is appended
                // and the label holds only the city part.
                for (int i = 0; i < owner.cityInfos.size(); i++)
                {
                    // provinceId and cityId must be non-null here, since equals is called on them.
                    if (owner.provinceId.equals(owner.cityInfos.get(i).getCityid()))
                    {
                        sb.append(owner.cityInfos.get(i).getCityname());
                        break;
                    }
                }
                for (int j = 0; j < owner.cityInfoGroups.size(); j++)
                {
                    for (int k = 0; k < owner.cityInfoGroups.get(j).size(); k++)
                    {
                        if (owner.cityId.equals(owner.cityInfoGroups.get(j).get(k).getCityid()))
                        {
                            sb.append(owner.cityInfoGroups.get(j).get(k).getCityname());
                            // This break ends the scan of the current group only; the outer loop
                            // goes on to the next group.
                            break;
                        }
                    }
                }
                owner.placeView.setText(sb.toString());
                break;
        }
    }

}
