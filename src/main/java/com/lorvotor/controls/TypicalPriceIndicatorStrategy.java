/*
 * Indicator strategy that copies the data source's typical column into the indicator column
 * position by position. basedOn reports the typical column's own dependencies as this indicator's
 * inputs.
 */
package com.lorvotor.controls;

class TypicalPriceIndicatorStrategy 
                extends IndicatorCalculationStrategy {
            
    public TypicalPriceIndicatorStrategy() { 
        

        super();

    }    
    
    public IList__1<String> basedOn(
        	FinancialCalculationDataSource dataSource, 
        	FinancialCalculationSupportingCalculations supportingCalculations) {
        
        
    	List__1<String> list = new List__1<String>(new TypeInfo(String.class));
        list.addRange(dataSource.getTypicalColumn().getBasedOn());
        return list;
        
        
    }
    
    public boolean calculateIndicator(
        	FinancialCalculationDataSource dataSource, 
        	FinancialCalculationSupportingCalculations supportingCalculations) {
        
        
        // initialize
        int i = 0;
        IEnumerator__1<Double> en = 
            dataSource.getTypicalColumn().getEnumerator();
        
        // setup typical price for each period
        while (en.moveNext()) {
            // The value at enumeration position i is written to indicator index i, so the output
            // lines up with the input one to one.
            double value = en.getCurrent().doubleValue();
            dataSource.getIndicatorColumn().setItem(i, value);
            i++;
        }
        
        // Always reports success; nothing in this method returns false.
        return true;
        
        
    }
}
