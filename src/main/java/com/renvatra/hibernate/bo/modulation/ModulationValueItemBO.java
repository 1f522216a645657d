/*
 * Declares no members, adding nothing to the state inherited from AbstractBO.
 */
package com.renvatra.hibernate.bo.modulation;

import com.renvatra.hibernate.bo.AbstractBO;

public class ModulationValueItemBO extends AbstractBO {

}
