/*
 * Supplies the data-binding mapper for this module, which binds none of its own layouts.
 * getDataBinder returns null, convertBrIdToString returns null and getLayoutId returns 0 for every
 * tag. collectDependencies hands the framework the base-adapters, business and common mappers to
 * consult for bindings instead.
 */
package com.eldevio.pos.staff;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Marks layouts whose root view must carry a tag with a positive value; SparseIntArray.get
   * returns 0 for absent keys, so the tag check applies only to listed ids.
   */
  public static final android.util.SparseIntArray tagRequiredIds;
  
  static  {
    // Left empty, so the tag checks in getDataBinder never throw and both methods always return null.
    tagRequiredIds = new android.util.SparseIntArray(0);
  }
  
  public static class LayoutIds  {
    
    private LayoutIds() {
    }
    
        /**
         * Maps a layout tag name to its layout id; it holds no entries here.
         */
        public static final java.util.HashMap idsByName;
    static {
        idsByName = new java.util.HashMap(0);
    	
    }
    
    
  }
    
  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three dependency mappers added below.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.business.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent mapper, android.view.View view, int layoutId) {
    
      if(tagRequiredIds.get(layoutId) > 0) {
          if(view.getTag() == null) {
             throw new RuntimeException("view must have a tag");
          }
      }
      return null;
      
  }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent mapper, android.view.View[] view, int layoutId) {
        
            // A null or empty array returns null before view[0] is read.
            if(view==null || view.length == 0){
            	return null;
            }
            if(tagRequiredIds.get(layoutId) > 0) {
                if(view[0].getTag() == null){
                	throw new RuntimeException("view must have a tag");	
                }
            }
            return null;
    }
    
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(java.lang.String tag) {
    if(tag == null) {
        return 0;
    }
    // The map is a raw HashMap, so the value needs a cast; a missing tag gives null, which becomes
    // 0 instead of failing when unboxed.
    final Integer tmpVal = (Integer) LayoutIds.idsByName.get(tag);
    return tmpVal == null?0:tmpVal;
  }

}
