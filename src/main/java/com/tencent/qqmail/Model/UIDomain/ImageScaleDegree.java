/*
 * Image scale levels, each carrying an int value and mapped by two static methods to a scale ratio
 * and a sample size. A higher degree gives a larger ratio and a smaller sample size.
 */
package com.tencent.qqmail.Model.UIDomain;

public enum ImageScaleDegree
{
  ImageScaleDegree_Undecide(-1),  ImageScaleDegree_Origin(0),  ImageScaleDegree_Low(1),  ImageScaleDegree_Middle(2),  ImageScaleDegree_High(3);
  
  private final int value;
  
  ImageScaleDegree(int value)
  {
    this.value = value;
  }
  
  public static float getScaleRatio(ImageScaleDegree degree)
  {
    // Undecide and Origin both fall to the default, so they mean full size: ratio 1.0 here and
    // sample size 1 below.
    switch (degree)
    {
    case ImageScaleDegree_Low: 
      return 0.3F;
    case ImageScaleDegree_Middle: 
      return 0.5F;
    case ImageScaleDegree_High: 
      return 0.8F;
    default: 
      return 1.0F;
    }
  }
  
  public static int getScaleSampleSize(ImageScaleDegree degree)
  {
    switch (degree)
    {
    case ImageScaleDegree_Low: 
      return 4;
    case ImageScaleDegree_Middle: 
      return 3;
    case ImageScaleDegree_High: 
      return 2;
    default: 
      return 1;
    }
  }
  
  public final int getValue()
  {
    return this.value;
  }
}
