/*
 * Computes the ultimate oscillator into the indicator column. buyingPressure subtracts the true
 * low from the close at each index. calculateIndicator then takes moving sums of buying pressure
 * and of true range over 7, 14 and 28 periods, using the supporting moving-sum strategy, and
 * combines the three ratios with weights 4, 2 and 1.
 */
package com.lorvotor.controls;

class UltimateOscillatorIndicatorCalculationStrategy 
                extends IndicatorCalculationStrategy {
            
    public UltimateOscillatorIndicatorCalculationStrategy() { 
        

        super();

    }    
    
    public IList__1<String> basedOn(
        	FinancialCalculationDataSource dataSource, 
        	FinancialCalculationSupportingCalculations supportingCalculations) {
        
        
    	List__1<String> list = new List__1<String>(new TypeInfo(String.class));
        // The listed dependencies follow the inputs this class actually reads: true low and close
        // for buying pressure, true range, and the moving sum's own inputs.
        list.addRange(dataSource.getTrueLow().getBasedOn());
        list.add("CloseColumn");
        list.addRange(dataSource.getTrueRange().getBasedOn());
        list.addRange(supportingCalculations.getMovingSum().getBasedOn());
        return list;
        
        
    }
    
    protected DoubleList buyingPressure(
        	FinancialCalculationDataSource dataSource) {
        

        // The index i follows the true-low enumeration, so the close column must hold at least as
        // many items as true low. The result has one entry per true-low value; for example, close
        // 10 and true low 8 give buying pressure 2.
        int i = 0;
        DoubleList result = new DoubleList();
        IEnumerator__1<Double> tl = dataSource.getTrueLow().getEnumerator();
        while(tl.moveNext()) {
            result.add(dataSource.getCloseColumn().getItem(i).doubleValue() - tl.getCurrent().doubleValue());
            i++;
        }
        
        return result;
        
        
    }
    
    public boolean calculateIndicator(
        	FinancialCalculationDataSource dataSource, 
        	FinancialCalculationSupportingCalculations supportingCalculations) {
        
        
        // setup parameters
        IEnumerable__1<Double> bp = ListCaster.toIEnumerableDouble(buyingPressure(dataSource));
        IEnumerable__1<Double> tr = dataSource.getTrueRange();

        // initialize enumerators
        IEnumerator__1<Double> bp7 = supportingCalculations.getMovingSum().getStrategy().invoke(bp, 7).getEnumerator();
        IEnumerator__1<Double> tr7 = supportingCalculations.getMovingSum().getStrategy().invoke(tr, 7).getEnumerator();
        IEnumerator__1<Double> bp14 = supportingCalculations.getMovingSum().getStrategy().invoke(bp, 14).getEnumerator();
        IEnumerator__1<Double> tr14 = supportingCalculations.getMovingSum().getStrategy().invoke(tr, 14).getEnumerator();
        IEnumerator__1<Double> bp28 = supportingCalculations.getMovingSum().getStrategy().invoke(bp, 28).getEnumerator();
        IEnumerator__1<Double> tr28 = supportingCalculations.getMovingSum().getStrategy().invoke(tr, 28).getEnumerator();

        // calculation loop
        int i = 0;
        // All six enumerators advance together and the loop stops as soon as any one of them ends,
        // so the output length is that of the shortest sum sequence.
        while(bp7.moveNext() && tr7.moveNext() && bp14.moveNext() && tr14.moveNext() && bp28.moveNext() && tr28.moveNext()) {
            // value = ((4 * (7day-BP/7day-TR)) + (2 * (14day-BP/14day-TR)) + 28day-BP/28day-TR) / 7 * 100
 
            double value = 
                (supportingCalculations.getMakeSafe().invoke(
                        (4.0 * (bp7.getCurrent().doubleValue() / tr7.getCurrent().doubleValue())) +
                        (2.0 * (bp14.getCurrent().doubleValue() / tr14.getCurrent().doubleValue())) +
                        (bp28.getCurrent().doubleValue() / tr28.getCurrent().doubleValue()))) / 7.0 * 100.0;
            
            // Output index i starts at 0 and moves in step with the sums, so entry i corresponds
            // to position i of the moving-sum sequences.
            dataSource.getIndicatorColumn().setItem(i, value);
            i++;
        }
        
        return true;
        
        
    }
}
