package com.renvatra.ui.utils;

import java.awt.Component;

/**
 * Static class for static utility methods
 */
public class ComponentUtils {

   /**
    * This method check if the passed component is a child of a specific
    * container class
    * @param component the component
    * @param clazz the container class
    * @return true if component is a child
    */
    public static final synchronized boolean isChild(Component component, Class clazz){
        // Walks up the parents. It returns true only when an ancestor's class equals clazz
        // exactly, so subclasses do not match.
        if (component == null || component.getParent() == null){
            return false;
        }else{
            // A null clazz is only reported; no parent equals it, so the walk ends false.
            if (clazz == null){
                System.out.println("clazz is null");
            }
            if (component.getParent().getClass().equals(clazz)){ 
               return true;
            }else{
                return isChild(component.getParent(), clazz);
            }
        }
    }
    
}
