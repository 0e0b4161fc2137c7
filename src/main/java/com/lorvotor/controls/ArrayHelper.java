package com.lorvotor.controls;

public class ArrayHelper
{
    /**
     * Get the length of the specified dimension of multi-dimensional
     * rectangular arrays.
     * @param arr
     * @param dimension
     * @return length of specified dimension, or -1 if it can't be determined
     */
    public static int getDimensionLength(double[][] arr, int dimension)
    {
    	int i = -1;
    	// Dimension 0 is the row count; dimension 1 is read from the first row only, so a jagged
    	// array reports that row's length. Any other dimension returns -1.
    	if (dimension == 0)
    	{
    		i = arr.length;
    	}
    	else if (dimension == 1)
    	{
    		if (arr.length > 0 && arr[0] != null)
    		{
    			i = arr[0].length;
    		}
    	}
    	
    	return i;
    }
}
