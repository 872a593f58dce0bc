/*
 * Holds a GIF ad's raw bytes together with the pixel size of its decoded frame, both filled in by
 * the converter after loading.
 */
package com.dalsaria.euthenia.ui.style.gif;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;

public class GifAdEntity extends AdEntry<AdInfo> {

    /**
     * Undecoded GIF data, taken from the image cache or freshly downloaded.
     */
    private byte[] gifBytes;

    private int width;
    private int height;

    public GifAdEntity(@NonNull AdInfo oad) {
        super(oad);
    }

    public byte[] getGifBytes() {
        return gifBytes;
    }

    public void setGifBytes(byte[] gifBytes) {
        this.gifBytes = gifBytes;
    }

    public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}


}
