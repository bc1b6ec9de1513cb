/*
 * Blurs a bitmap with a stack blur, a triangle-weighted average of radius r, first along each row
 * into separate red, green and blue int arrays, then down each column back into the pixel array.
 * Each pass keeps a weighted running sum plus two half sums over a ring buffer of 2r+1 entries, so
 * sliding one pixel costs the same work whatever the radius. Border pixels are repeated past the
 * edges and alpha is kept from the source.
 */
package com.solranix.kt.utils.selfcapture;

import android.graphics.Bitmap;

public final class FastBlur {
   public static final FastBlur INSTANCE = new FastBlur();

   private FastBlur() {
   }

   /**
    * With canReuseInBitmap true the given bitmap is written in place, so it must be mutable;
    * otherwise a mutable copy in the same config is blurred and the source left alone. A radius
    * below 1 returns null, after any copy is made.
    */
   public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
      Bitmap bitmap = sentBitmap;
      if (!canReuseInBitmap) {
         Bitmap.Config config = sentBitmap.getConfig();
         bitmap = sentBitmap.copy(config, true);
      }

      if (radius < 1) {
         return null;
      } else {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int area = width * height;
         int[] pixels = new int[area];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         int heightMax = height - 1;
         int diameter = radius + radius;
         int div = diameter + 1;
         int[] reds = new int[area];
         int[] greens = new int[area];
         int[] blues = new int[area];
         int widthMax = width - 1;
         // One array serves both passes, first as clamped source columns and later as clamped row
         // offsets, so it is sized to the larger dimension.
         int[] limits = new int[(int)Math.max((double)width, (double)height)];
         // divSum becomes (r+1)^2, the total of the weights r+1-|k|; for r = 2 the weights
         // 1,2,3,2,1 add to 9. The table maps any weighted sum up to 255*divSum straight to its
         // average, saving a division per channel per pixel.
         int divSum = diameter + 2 >> 1;
         divSum *= divSum;
         int tableSize = divSum * 256;
         int[] divTable = new int[tableSize];

         for(int index = 0; index < tableSize; ++index) {
            divTable[index] = index / divSum;
         }

         int[][] stack = new int[div][];

         for(int index = 0; index < div; ++index) {
            stack[index] = new int[3];
         }

         int radiusPlusOne = radius + 1;
         int offset = 0;
         int rowStart = 0;

         // Horizontal pass: blurs every row into the channel arrays
         for(int y = 0; y < height; ++y) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;

            // Primes the window for x = 0, clamping columns left of 0 to 0 and right of the row to
            // its last pixel; the sum takes the triangular weights, outSum the centre and left
            // half, inSum the right half.
            for(int k = -radius; k <= radius; ++k) {
               int pixel = pixels[(int)(Math.min((double)widthMax, Math.max((double)k, 0.0)) + (double)offset)];
               int[] entry = stack[k + radius];
               entry[0] = (pixel & 0xff0000) >> 16;
               entry[1] = (pixel & 0xff00) >> 8;
               entry[2] = pixel & 0xff;
               int weight = (int)((double)radiusPlusOne - Math.abs((double)k));
               redSum += entry[0] * weight;
               greenSum += entry[1] * weight;
               blueSum += entry[2] * weight;
               if (k > 0) {
                  redInSum += entry[0];
                  greenInSum += entry[1];
                  blueInSum += entry[2];
               } else {
                  redOutSum += entry[0];
                  greenOutSum += entry[1];
                  blueOutSum += entry[2];
               }
            }

            int stackPointer = radius;

            for(int x = 0; x < width; ++x) {
               reds[offset] = divTable[redSum];
               greens[offset] = divTable[greenSum];
               blues[offset] = divTable[blueSum];
               // Sliding one step lowers every left-half weight by one, which subtracting outSum
               // does; the oldest entry then leaves outSum and its slot is refilled with the pixel
               // r+1 columns ahead.
               redSum -= redOutSum;
               greenSum -= greenOutSum;
               blueSum -= blueOutSum;
               int[] entry = stack[(stackPointer - radius + div) % div];
               redOutSum -= entry[0];
               greenOutSum -= entry[1];
               blueOutSum -= entry[2];
               if (y == 0) {
                  // Clamped columns depend only on x, so they are computed on the first row and
                  // reused for all others.
                  limits[x] = (int)Math.min((double)(x + radius + 1), (double)widthMax);
               }

               int pixel = pixels[rowStart + limits[x]];
               entry[0] = (pixel & 0xff0000) >> 16;
               entry[1] = (pixel & 0xff00) >> 8;
               entry[2] = pixel & 0xff;
               redInSum += entry[0];
               greenInSum += entry[1];
               blueInSum += entry[2];
               // Adding inSum raises right-half weights by one, counting the new pixel at weight
               // 1; once the pointer moves, the new centre entry shifts from inSum to outSum.
               redSum += redInSum;
               greenSum += greenInSum;
               blueSum += blueInSum;
               stackPointer = (stackPointer + 1) % div;
               entry = stack[stackPointer % div];
               redOutSum += entry[0];
               greenOutSum += entry[1];
               blueOutSum += entry[2];
               redInSum -= entry[0];
               greenInSum -= entry[1];
               blueInSum -= entry[2];
               ++offset;
            }

            rowStart += width;
         }

         // Vertical pass: blurs every column back into the pixels
         for(int x = 0; x < width; ++x) {
            int k = -radius;
            int rowOffset = k * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;

            for(; k <= radius; ++k) {
               // Rows above the top clamp to row 0 through max, and rowOffset stops growing at the
               // last row, so that row repeats past the bottom.
               int index = (int)(Math.max(0.0, (double)rowOffset) + (double)x);
               int[] entry = stack[k + radius];
               entry[0] = reds[index];
               entry[1] = greens[index];
               entry[2] = blues[index];
               int weight = (int)((double)radiusPlusOne - Math.abs((double)k));
               redSum += reds[index] * weight;
               greenSum += greens[index] * weight;
               blueSum += blues[index] * weight;
               if (k > 0) {
                  redInSum += entry[0];
                  greenInSum += entry[1];
                  blueInSum += entry[2];
               } else {
                  redOutSum += entry[0];
                  greenOutSum += entry[1];
                  blueOutSum += entry[2];
               }

               if (k < heightMax) {
                  rowOffset += width;
               }
            }

            int stackPointer = radius;
            int position = x;

            for(int y = 0; y < height; ++y) {
               // Only the low 24 bits are replaced, so the original pixel's alpha byte survives.
               pixels[position] = pixels[position] & ~0xffffff | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
               redSum -= redOutSum;
               greenSum -= greenOutSum;
               blueSum -= blueOutSum;
               int[] entry = stack[(stackPointer - radius + div) % div];
               redOutSum -= entry[0];
               greenOutSum -= entry[1];
               blueOutSum -= entry[2];
               if (x == 0) {
                  // Stored multiplied by width so each entry is a ready row offset; this
                  // overwrites the horizontal pass's column indexes, which are no longer needed.
                  limits[y] = (int)(Math.min((double)(y + radiusPlusOne), (double)heightMax) * (double)width);
               }

               int index = x + limits[y];
               entry[0] = reds[index];
               entry[1] = greens[index];
               entry[2] = blues[index];
               redInSum += entry[0];
               greenInSum += entry[1];
               blueInSum += entry[2];
               redSum += redInSum;
               greenSum += greenInSum;
               blueSum += blueInSum;
               stackPointer = (stackPointer + 1) % div;
               entry = stack[stackPointer];
               redOutSum += entry[0];
               greenOutSum += entry[1];
               blueOutSum += entry[2];
               redInSum -= entry[0];
               greenInSum -= entry[1];
               blueInSum -= entry[2];
               position += width;
            }
         }

         bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
         return bitmap;
      }
   }
}
