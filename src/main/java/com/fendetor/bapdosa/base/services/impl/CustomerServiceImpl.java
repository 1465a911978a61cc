/*
 * Stores, edits, soft-deletes and searches customers through ORMLite DAOs and query builders
 * obtained from the inherited databaseHelper. Each write keeps three tables in step: the customer
 * row, one name row per word after the first word of the name, and the customer's phone rows.
 * Searches filter on the deleted flag and, for delivery types, on the delivery flag. They join the
 * building and phone tables, and take name ranges for initial-consonant search from the inherited
 * queryHelper. validateCustomer chains the address and name lookups to decide whether an edited
 * customer may be inserted or updated.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.CustomerInfoByContact;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerNameEntity;
import com.fendetor.bapdosa.base.model.entity.PhoneNumberEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Methods that query the database here catch SQLException (updateEmail catches any Exception) and
 * print it. They then return their fallback value instead of throwing, so callers see an empty
 * list, null, false or the unchanged id.
 */
public class CustomerServiceImpl extends DaoImpl implements CustomerService {
	
    @Override
    public String insert(CustomerEntity customer) {
    	// The id is assigned before any row is written because the name rows and phone rows
    	// created below are keyed by it. An id already set by the caller is kept.
    	if (TextUtils.isEmpty(customer.getId())) {
    		customer.setId(SecurityUtils.getUniqueId());
    	}
    	
    	try {
    		
    		// 고객과 전화번호 데이터를 삽입한다.
			databaseHelper.getCustomerVOStringDao().create(customer);
			
			// 고객이름 데이터를 삽입한다. 첫 단어를 제외하고 두번째 단어부터 DB에 삽입시킨다.
      String[] splittedName = customer.getName().split(" ");
      // Index 0 is skipped, so a name of "Alpha Beta Gamma" stores name rows "Beta" and "Gamma"
      // for this customer. A one-word name stores none. getName() must be non-null for split to
      // work.
      for (int index = 1 ; index < splittedName.length ; index++) {
        databaseHelper.getCustomerNameVOStringDao().create(new CustomerNameEntity(splittedName[index], customer.getId()));
      }
      
      // Each phone gets an id if it has none. It is linked to this customer before create so the
      // phone row carries its owner.
      for (PhoneNumberEntity phoneNumberEntity : customer.getPhoneNumbers()) {
  			if (TextUtils.isEmpty(phoneNumberEntity.getId())) {
  				phoneNumberEntity.setId(SecurityUtils.getUniqueId());
  			}
  			
    		phoneNumberEntity.setCustomerEntity(customer);
			  // 기존의 DB에 삽입시킨다.
			  databaseHelper.getPhoneNumberVOs().create(phoneNumberEntity);	
			}
			
		
		} catch (SQLException e) {
			// If a create fails partway, the rows written before it stay and the customer id is
			// still returned.
			e.printStackTrace();
		}

        return customer.getId();
    }

    @Override
    public String update(CustomerEntity customer) {
    	// The date is set on the entity before the update so that the stored row carries it.
    	customer.setModificationDate(new Date());
    	
    	try {

    		// 기존의 DB정보를 업데이트한다. 
			databaseHelper.getCustomerVOStringDao().update(customer);
    		
    		// Customer에 대한 name값을 모두 삭제한다.
			DeleteBuilder<CustomerNameEntity, String> deleteBuilder = databaseHelper.getCustomerNameVOStringDao().deleteBuilder();
			// All name rows for the customer are deleted and then rebuilt from the current name.
			// This way, words dropped from the name no longer match in the name-range search.
			deleteBuilder.where().eq("customer_id", customer.getId());
			deleteBuilder.delete();
    		
			// Customer에 대한 성씨를 제외한 이름을 다시 삽입시킨다.
			String[] splittedName = customer.getName().split(" ");
      for (int index = 1 ; index < splittedName.length ; index++) {
        databaseHelper.getCustomerNameVOStringDao().createOrUpdate(
        		new CustomerNameEntity(splittedName[index], customer.getId()));
      }
      
      // 고객과 모든 전화번호 데이터를 업데이트한다.
      // 전화번호는 삭제는 어차피 안하고, 새로운 데이터가 들어왔을때만 삽입시킨다.
			for (PhoneNumberEntity phoneNumberEntity : customer.getPhoneNumbers()) {
				phoneNumberEntity.setCustomerEntity(customer);
				// An empty id marks a phone added since the last save, so it gets a new id and a
				// fresh row. Phones that already have an id are updated in place, and phones no
				// longer in the list are left untouched.
				if (TextUtils.isEmpty(phoneNumberEntity.getId())) {
					phoneNumberEntity.setId(SecurityUtils.getUniqueId());
					databaseHelper.getPhoneNumberVOs().create(phoneNumberEntity);
				}
				else {
					databaseHelper.getPhoneNumberVOs().update(phoneNumberEntity);
				}
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}

        return customer.getId();
    }
    
    @Override
    public void remove(CustomerEntity customerEntity) {
    	// A soft delete: the row stays with deleted set, and the list queries below add deleted =
    	// false, so it drops out of them. selectById does not filter on this flag.
    	customerEntity.setDeleted(true);
    	customerEntity.setModificationDate(new Date());
    	
    	try {
			databaseHelper.getCustomerVOStringDao().update(customerEntity);
			// The customer's name rows, unlike the customer row, are hard-deleted. This way, the
			// name-range lookup in selectByNameUnicodeRange can no longer point at this customer.
			DeleteBuilder<CustomerNameEntity, String> deleteBuilder = databaseHelper.getCustomerNameVOStringDao().deleteBuilder();
			deleteBuilder.where().eq("customer_id", customerEntity.getId());
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void remove(List<CustomerEntity> customerEntities) {
    	// Each customer is removed on its own, and remove catches its own SQLException. A failure
    	// on one entry is printed and the loop goes on; an empty list does nothing.
    	for(CustomerEntity customerEntity: customerEntities) {
    		remove(customerEntity);
    	}
    }
	
	@Override
	public boolean updateEmail(String customerId, String email) {
		
		boolean result = false;
		
		try {
			// The table and key column names are formatted into the SQL text. Only the email and
			// the id are passed as bound parameters.
			String sql = String.format("UPDATE %s SET email = ? where %s = ? ", 
					"customer", 
					"customer_id");
			
			// This goes straight to the writable database, not through the DAO. Neither the
			// in-memory entity nor modificationDate is touched.
			databaseHelper.getWritableDatabase().execSQL(sql, new Object[] {email, customerId});
			
			// True only means no exception was thrown, not that a row matched. An unknown
			// customerId still yields true.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
    
    @Override
    public CustomerEntity selectById(String customerId) {

    	// This starting value is what gets returned if the query throws before the assignment
    	// below.
    	CustomerEntity customerEntity = new CustomerEntity();
    	
		try {
			QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
			// The customer is filtered by primary key; the building table is then left-joined with
			// leftJoinOr.
			queryBuilder.where().idEq(customerId);
      
			queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());
			
			QueryBuilder<PhoneNumberEntity, String> queryBuilderPhoneNumber = databaseHelper.getPhoneNumberVOs().queryBuilder();
			queryBuilderPhoneNumber.where().eq("deleted", false);
			queryBuilderPhoneNumber.groupBy("customer_id");
			queryBuilderPhoneNumber.orderBy("creationDate", true);
      
      PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
      // queryForFirst yields null when no row matches. The check below replaces that with an empty
      // entity, so this method never returns null.
      customerEntity = databaseHelper.getCustomerVOStringDao().queryForFirst(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (customerEntity == null) {
			customerEntity = new CustomerEntity();
		}
		
        return customerEntity;
    }

    @Override
    public List<CustomerInfoByContact> selectByContact(String contactNumber, boolean isDelivery) {

    	// One entry is produced per matching phone, not per customer. A customer with two matching
    	// phones appears twice.
    	List<CustomerInfoByContact> customerInfoByContactList = new ArrayList<>();
    	
		try {
			QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
      
			// The building join and the delivery-flag clause are added only for delivery searches.
			// Otherwise all non-deleted customers are candidates.
			if (isDelivery) {
				queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());
			}
			
			Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
			customerEntityWhere.eq("deleted", false);
			if (isDelivery) {
				customerEntityWhere.and();
				customerEntityWhere.eq("isDeliveryCustomer", isDelivery);
			}
			

			QueryBuilder<PhoneNumberEntity, String> queryBuilderPhoneNumber = databaseHelper.getPhoneNumberVOs().queryBuilder();
			Where<PhoneNumberEntity, String> phoneNumberEntityWhere = queryBuilderPhoneNumber.where();
			// An empty contactNumber selects phones whose three parts are all non-empty. Otherwise
			// it selects phones whose second or third part starts with the digits typed; for
			// "1234", a phone with parts "010", "1234", "5678" qualifies through part two.
			if (contactNumber.equals("")) {
				phoneNumberEntityWhere.and(
						phoneNumberEntityWhere.eq("deleted", false),
						phoneNumberEntityWhere.and(
								phoneNumberEntityWhere.ne("phoneNumber1", ""),
								phoneNumberEntityWhere.ne("phoneNumber2", ""),
								phoneNumberEntityWhere.ne("phoneNumber3", "")));
			}
			else {
				phoneNumberEntityWhere.and(
						phoneNumberEntityWhere.eq("deleted", false),
						phoneNumberEntityWhere.or(
								phoneNumberEntityWhere.like("phoneNumber2", (contactNumber + "%")),
								phoneNumberEntityWhere.like("phoneNumber3", (contactNumber + "%"))));
			}
			
			queryBuilderPhoneNumber.groupBy("customer_id");
			queryBuilderPhoneNumber.orderBy("creationDate", true);
			
			// This is an inner join, so customers without at least one phone passing the phone
			// clause are dropped from the result.
			queryBuilder.join(queryBuilderPhoneNumber);

			PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
			
			List<CustomerEntity> allCustomerEntityList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
			
			for (CustomerEntity customerEntity : allCustomerEntityList) {
				
				// The join only decides which customers come back. Each customer's phone list is
				// checked again here with the same deleted, empty and number tests, so only phones
				// that pass produce result rows.
				List<PhoneNumberEntity> phoneNumbers = customerEntity.getPhoneNumbers();
				
				for (int index = 0 ; index < phoneNumbers.size() ; index++) {
					PhoneNumberEntity phoneNumber = phoneNumbers.get(index);
					
					if (phoneNumber.getDeleted() == true)
						continue;

					// Phones with no number are skipped.
					if (phoneNumber.isEmpty() == true)
						continue;
					
					// These mirror the SQL clauses. For example, with contactNumber "5678", parts
					// "010", "1234", "5678" pass because part three starts with it; "010", "9999",
					// "1111" are skipped.
					if (contactNumber.equals("")) {
						if ((TextUtils.isEmpty(phoneNumber.getPhoneNumber1()) == true) ||
							(TextUtils.isEmpty(phoneNumber.getPhoneNumber2()) == true) ||
							(TextUtils.isEmpty(phoneNumber.getPhoneNumber3()) == true)) {
							continue;
						}
					}
					else {
						if ((phoneNumber.getPhoneNumber2().startsWith(contactNumber) == false) &&
							(phoneNumber.getPhoneNumber3().startsWith(contactNumber)) == false) {
							continue;
						}
					}

					// The phone id is carried along so the caller can tell which of the customer's
					// phones matched.
					customerInfoByContactList.add(new CustomerInfoByContact(customerEntity.getId(), customerEntity.getName(),
							customerEntity.getPrefix(), customerEntity.getAddr(), customerEntity.getHosu(),
							phoneNumber.getFormattedPhoneNumber(), phoneNumber.getId()));

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

        return  customerInfoByContactList;
    }

    @Override
    public List<CustomerEntity> selectByTypeOrderbyName(CustomerType customerType) {
		List<CustomerEntity> customerVoList = new ArrayList<>();

		try {
			QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
			Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
			QueryBuilder<PhoneNumberEntity, String> queryBuilderPhoneNumber = databaseHelper.getPhoneNumberVOs().queryBuilder();

			queryBuilderPhoneNumber.where().eq("deleted", false);
			queryBuilderPhoneNumber.groupBy("customer_id");
			queryBuilderPhoneNumber.orderBy("creationDate", true);
			// leftJoinOr ORs the phone builder's clause (phones not deleted) with this builder's
			// clause, rather than ANDing them as join does.
			queryBuilder.leftJoinOr(queryBuilderPhoneNumber);
			customerEntityWhere.eq("deleted",false);
			// Hall adds no clause beyond deleted = false, and HallWithCredit keeps only customers
			// with positive credit. Every other type falls into default, which keeps delivery
			// customers and joins buildings.
			switch (customerType) {
				case Hall:
					break;
				case HallWithCredit:
					customerEntityWhere.and();
					customerEntityWhere.gt("totalCredit",0);
					break;
				default:
					customerEntityWhere.and();
					customerEntityWhere.eq("isDeliveryCustomer", true);
					queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());
			}
			queryBuilder.orderBy("name", true);

			PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
			customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return customerVoList;
	}

	@Override
    public List<CustomerEntity> selectByName(String customerName, OrderBy orderBy, CustomerType customerType) {
        List<CustomerEntity> customerVoList = new ArrayList<>();

		try {
			QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
			// isDelivery is true only for Delivery and DeliveryWithCredit, so all other types
			// search every customer.
			boolean isDelivery = isDelivery(customerType);
			
			if (isDelivery) {
				queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());
			}

			QueryBuilder<PhoneNumberEntity, String> queryBuilderPhoneNumber = databaseHelper.getPhoneNumberVOs().queryBuilder();
			queryBuilderPhoneNumber.where().eq("deleted", false);
			queryBuilderPhoneNumber.groupBy("customer_id");
			queryBuilderPhoneNumber.orderBy("creationDate", true);
			queryBuilder.leftJoinOr(queryBuilderPhoneNumber);
			
			Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
			// The delivery clause comes first, followed by and(), so that the deleted clause added
			// next is chained onto it.
			if (isDelivery) {
				customerEntityWhere.eq("isDeliveryCustomer", true);
				customerEntityWhere.and();
			}
			customerEntityWhere.eq("deleted",false);
			customerEntityWhere.and();
			customerEntityWhere.isNotNull("name");
			customerEntityWhere.and();
			// This is a prefix match: "Ab" finds "Abc" but not "xAb". Names that are null are
			// excluded by the clause before it.
			customerEntityWhere.like("name",customerName+"%");
			
			// The ascending flag is true only for name order. OrderByName sorts names A to Z; any
			// other value sorts by totalSales from highest to lowest.
			queryBuilder.orderBy(orderBy == OrderBy.OrderByName ? "name" : "totalSales", orderBy==OrderBy.OrderByName);
			PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
			customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

        return customerVoList;
    }

    @Override
    public List<CustomerEntity> selectByNameForReserv(String customerName) {
        // This method returns null on failure, while the other list searches return an empty list.
        List<CustomerEntity> customerVoList = null;

		try {
			QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
			Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
			customerEntityWhere.eq("deleted",false);
			customerEntityWhere.and();
			customerEntityWhere.eq("name",customerName);
			PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
			customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);

		} catch (SQLException e) {
			e.printStackTrace();
		}

        return customerVoList;
    }

    @Override
    public List<CustomerEntity> selectByNameUnicodeRange(String customerName, OrderBy orderBy, CustomerType customerType) {

        List<CustomerEntity> customerVoList = new ArrayList<>();

        boolean isDelivery = isDelivery(customerType);

		// A null result adds no name filter. One element is matched as a substring anywhere in the
		// name, and two elements are an inclusive range on the name. Any other length adds no name
		// filter either.
		String[] customerNameToQuery = queryHelper.getQueryFromParamsUntilNextChosung(customerName); 
		try {
			QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
			Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
			
			if (isDelivery) {
				customerEntityWhere.eq("isDeliveryCustomer", true);
				customerEntityWhere.and();
			}
            customerEntityWhere.eq("deleted", false);
            customerEntityWhere.and();
            // Null and empty names are both excluded, so unnamed customers never show up in this
            // search.
            customerEntityWhere.and(
                    customerEntityWhere.isNotNull("name"),
                    customerEntityWhere.ne("name", ""));

            if ((customerType != CustomerType.All) && (isDelivery == true)) {
                queryBuilder.leftJoin(databaseHelper.getBuildingVOStringDao().queryBuilder());
            }
            
            // The three credit types keep only customers whose totalCredit is above zero.
            if (customerType == CustomerType.AllWithCredit || customerType == CustomerType.HallWithCredit || customerType == CustomerType.DeliveryWithCredit) {
                customerEntityWhere.and();
                customerEntityWhere.gt("totalCredit", 0);
            }


            if (customerNameToQuery != null) {
                if (customerNameToQuery.length == 1) {
                    customerEntityWhere.and();
                    customerEntityWhere.like("name", "%" + customerNameToQuery[0] + "%");

                } else if (customerNameToQuery.length == 2) {
                    customerEntityWhere.and();
                    customerEntityWhere.between("name", customerNameToQuery[0], customerNameToQuery[1]);

                    // The name table holds the words after the first one. The first name row
                    // falling in the same range supplies a customer id that is ORed into the main
                    // clause, so a customer matched only by a later word can still be returned.
                    // Only one such row is used, through queryForFirst.
                    QueryBuilder<CustomerNameEntity, String> queryBuilder1 = databaseHelper.getCustomerNameVOStringDao().queryBuilder();
                    queryBuilder1.where().between("name", customerNameToQuery[0], customerNameToQuery[1]);
                    queryBuilder1.groupBy("customer_id");

                    CustomerNameEntity customerNameVO = databaseHelper.getCustomerNameVOStringDao().queryForFirst(queryBuilder1.prepare());

                    if (customerNameVO != null) {
                        customerEntityWhere.or();
                        customerEntityWhere.eq("customer_id", customerNameVO.getCustomerId());
                    }
                }
            }
      
			// Same ordering rule as selectByName: name ascending, or totalSales descending.
			queryBuilder.orderBy(orderBy == OrderBy.OrderByName ? "name" : "totalSales", orderBy == OrderBy.OrderByName);
			PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
			customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);

		} catch (SQLException e) {
			e.printStackTrace();
		}
       
        return customerVoList;
    }

    @Override
    public List<CustomerEntity> selectListByChosung(int chosung, OrderBy orderBy, CustomerType customerType) {

        // Indexes below 10 pass straight through, and 10 merges the results for indexes 10 and 11.
        // 11 and 12 are shifted to 12 and 13, and anything above 12 searches names starting with
        // Latin letters or digits.
        if (chosung < 10) {
            return selectByChosung(chosung, orderBy, customerType);
        }
        else if (chosung == 10) {
            // The two lists are concatenated. Each is sorted on its own, so the combined list is
            // not sorted as a whole.
            List<CustomerEntity> customerEntities = selectByChosung(10, orderBy, customerType);
            customerEntities.addAll(selectByChosung(11, orderBy, customerType));

            return customerEntities;
        }
        else if (chosung == 11) {
            return selectByChosung(12, orderBy, customerType);
        }
        else if (chosung == 12) {
            return selectByChosung(13, orderBy, customerType);
        }
        else{

            List<CustomerEntity> customerVoList = new ArrayList<>();

            try {
                QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
                boolean isDelivery = isDelivery(customerType);
                
                if (isDelivery) {
                    queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());
                }
      
				Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
				
				if (isDelivery) {
					customerEntityWhere.eq("isDeliveryCustomer", true);
					customerEntityWhere.and();
				}
				
				// '[' follows 'Z', '{' follows 'z' and ':' follows '9' in ASCII, so each ge/lt
				// pair covers names whose first character is in that span under byte-wise
				// comparison. For example, "apple" is at least "a" and below "{".
				customerEntityWhere.and(
						customerEntityWhere.eq("deleted", false),
						customerEntityWhere.or(
								customerEntityWhere.and(customerEntityWhere.ge("name", "A"), customerEntityWhere.lt("name", "[")),
								customerEntityWhere.and(customerEntityWhere.ge("name", "a"), customerEntityWhere.lt("name", "{")),
								customerEntityWhere.and(customerEntityWhere.ge("name", "0"), customerEntityWhere.lt("name", ":"))));
				// The orderBy argument is not used in this branch; these results are always sorted
				// by name ascending.
				queryBuilder.orderBy("name", true);
				PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
				customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
			} catch (SQLException e) {
				e.printStackTrace();
			}
            return customerVoList;
        }
    }

    /**
     * 자음 하나만 입력했을 때의 결과 (초성 매칭)
     */

    private List<CustomerEntity> selectByChosung(int chosung, OrderBy orderBy, CustomerType customerType) {

    	//자음(chosung) 1개짜리 문자(ex: 'ㄱ')를 이용하여 푸는 방법
        String[] rangeParams = queryHelper.getChosungQuery(chosung);
        // An empty range array returns an empty list without querying the database.
        if (rangeParams.length == 0) {
            return new ArrayList<CustomerEntity>();
        }

        List<CustomerEntity> customerVoList = new ArrayList<>();

        try {
            QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
            boolean isDelivery = isDelivery(customerType);
            
            if (isDelivery) {
                queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());
            }
            
            Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
            if (isDelivery) {
				customerEntityWhere.eq("isDeliveryCustomer", true);
				customerEntityWhere.and();
			}
            customerEntityWhere.eq("deleted", false);
            customerEntityWhere.and();
            customerEntityWhere.ne("name", "");
            customerEntityWhere.and();           
            // BETWEEN includes both ends, so names equal to either bound are returned.
            customerEntityWhere.between("name", rangeParams[0], rangeParams[1]);

            queryBuilder.orderBy(orderBy == OrderBy.OrderByName ? "name" : "totalSales", orderBy==OrderBy.OrderByName);
            PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
            customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
            
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerVoList;
    }

    @Override
    public List<CustomerEntity> getRAddress(String buildingId, String hosu) {

        List<CustomerEntity> customerVoList = new ArrayList<>();

        try {
            QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
            // Finds delivery customers at exactly this building and unit (hosu), oldest first.
            // validateCustomer treats a non-empty result as an address clash.
            queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());

            Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
            customerEntityWhere.eq("isDeliveryCustomer", true);
            customerEntityWhere.and();
            customerEntityWhere.eq("deleted", false);
            customerEntityWhere.and();
            customerEntityWhere.eq("hosu", hosu);
            customerEntityWhere.and();
            customerEntityWhere.eq("building_id", buildingId);

            queryBuilder.orderBy("creationDate", true);
            PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
            customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerVoList;
    }

    @Override
    public List<CustomerEntity> selectByNameHosu(BuildingEntity buildingVO, String hosu, String customerName) {
    	
    	// Unlike the other searches, null is returned both for invalid input and after a query
    	// failure, so callers must check for null.
    	if (buildingVO == null || buildingVO.hasId() == false || TextUtils.isEmpty(hosu)) {
    		return null;
    	}
    	
		try {
			QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();

			Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
			customerEntityWhere.eq("deleted", false);
			customerEntityWhere.and();
			// An exact name match on the given building and unit. The delivery flag is not checked
			// here.
			customerEntityWhere.eq("name", customerName);
			customerEntityWhere.and();
			customerEntityWhere.eq("hosu", hosu);
			customerEntityWhere.and();
			customerEntityWhere.eq("building_id", buildingVO.getId());

			queryBuilder.orderBy("creationDate", true);
			PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
			return databaseHelper.getCustomerVOStringDao().query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
    public List<CustomerEntity> getRName(String customerName) {

        List<CustomerEntity> customerVoList = new ArrayList<>();

        try {
            QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
            Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
            // Matches customers of every type, unlike getRNameWithoutDuplication, which keeps only
            // delivery customers.
            customerEntityWhere.eq("deleted", false);
            customerEntityWhere.and();
            customerEntityWhere.eq("name", customerName);

            queryBuilder.orderBy("creationDate", true);
            PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
            customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerVoList;
    }

    @Override
    public List<CustomerEntity> getRAddressWithoutDuplication(CustomerEntity customerVO, String buildingId, String hosu) {
    	
        List<CustomerEntity> customerVoList = new ArrayList<>();

        try {
            QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
            queryBuilder.leftJoinOr(databaseHelper.getBuildingVOStringDao().queryBuilder());
            
            Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
            customerEntityWhere.eq("isDeliveryCustomer", true);
            customerEntityWhere.and();
            customerEntityWhere.eq("deleted", false);
            customerEntityWhere.and();
            customerEntityWhere.eq("hosu", hosu);
            customerEntityWhere.and();
            customerEntityWhere.eq("building_id", buildingId);
            customerEntityWhere.and();
            // The customer being edited is excluded so that its own stored row does not count as a
            // duplicate address.
            customerEntityWhere.ne("customer_id", customerVO.getId());

            queryBuilder.orderBy("creationDate", true);
            PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
            customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerVoList;
    }

    @Override
    public List<CustomerEntity> getRNameWithoutDuplication(CustomerEntity customerEntity, String customerName) {

        List<CustomerEntity> customerVoList = new ArrayList<>();

        try {
            QueryBuilder<CustomerEntity, String> queryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
            Where<CustomerEntity, String> customerEntityWhere = queryBuilder.where();
            customerEntityWhere.eq("isDeliveryCustomer", true);
            customerEntityWhere.and();
            customerEntityWhere.eq("deleted", false);
            customerEntityWhere.and();
            customerEntityWhere.eq("name", customerName);
            customerEntityWhere.and();
            // Same exclusion as above; a customer renamed to its own current name finds no clash.
            customerEntityWhere.ne("customer_id", customerEntity.getId());

            queryBuilder.orderBy("creationDate", true);
            PreparedQuery<CustomerEntity> preparedQuery = queryBuilder.prepare();
            customerVoList = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerVoList;
    }

    private boolean isDelivery(CustomerType customerType) {
        return ((customerType == CustomerType.Delivery) || (customerType == CustomerType.DeliveryWithCredit));
    }

    @Override
    public CustomerValidationResult validateCustomer(String hosu, String customerName, CustomerEntity customerEntity,
                                                     BuildingEntity buildingEntity) {
        // The building is checked before the unit. Only these two early returns leave
        // customerEntity unchanged.
        if ((buildingEntity == null) || (buildingEntity.hasId() == false)) {
            return CustomerValidationResult.EMPTY_BUILDING;
        } else if (TextUtils.isEmpty(hosu) == true) {
            return CustomerValidationResult.EMPTY_HOSU;
        } else {
            // From here on, the caller's entity is overwritten with the submitted unit, name and
            // building and marked as a delivery customer, whatever result is returned later.
            customerEntity.setHosu(hosu);
            customerEntity.setName(customerName);
            customerEntity.setBuilding(buildingEntity);
            customerEntity.setDeliveryCustomer(true);       // 배송 고객 or 현장 고객 중 배송
        }

        // No id means a customer not yet stored. An address clash wins over a name clash.
        if (customerEntity.hasId() == false) {
            List<CustomerEntity> rAddressList = getRAddress(buildingEntity.getId(), hosu);
            if (rAddressList.size() > 0) {
                return CustomerValidationResult.ADDRESS_DUPLICATE;
            } else if (TextUtils.isEmpty(customerEntity.getName()) == true) {
                if (rAddressList.size() == 0) {
                    return CustomerValidationResult.INSERT_NEW_CUSTOMER;
                }
            } else{
                List<CustomerEntity> rNameList = getRName(customerName);
                if ((rNameList.size() == 0) && (rAddressList.size() == 0)) {
                    return CustomerValidationResult.INSERT_NEW_CUSTOMER;
                }
                else if (rNameList.size() > 0) {
                    return CustomerValidationResult.CUSTOMER_NAME_DUPLICATE;
                }
            }

            return CustomerValidationResult.UNIDDENTIFIED_ERROR;
        }
        else{

            // selectById never returns null. The entity passed in already holds the new values, so
            // the comparisons below are stored record against edited record.
            CustomerEntity sourceCustomerEntity = selectById(customerEntity.getId());
            List<CustomerEntity> rNameList = new ArrayList<>();
            // An empty name skips the lookup, so it can never produce a name clash.
            if (TextUtils.isEmpty(customerName) == false) {
                rNameList = getRNameWithoutDuplication(customerEntity, customerName);
            }

            // An unchanged record returns PROGRESS. Name changes and additions are checked for
            // clashes before an address change is reported.
            if ((sourceCustomerEntity.equals(customerEntity) == true)) {
                return CustomerValidationResult.PROGRESS;
            } else if (sourceCustomerEntity.isNameChanged(customerEntity)) {
                return (rNameList.size() > 0) ? CustomerValidationResult.CUSTOMER_NAME_DUPLICATE : CustomerValidationResult.UPDATE_CUSTOMER_NAME;
            } else if (sourceCustomerEntity.isNameAdded(customerEntity)) {
                return (rNameList.size() > 0) ? CustomerValidationResult.CUSTOMER_NAME_DUPLICATE : CustomerValidationResult.ADD_CUSTOMER_NAME;
            } else if (sourceCustomerEntity.isAddrChanged(customerEntity)) {
                return CustomerValidationResult.NEED_TO_UPDATE_ADDRESS;
            }

            // Reached when none of the change tests matched. Name clashes are checked before
            // address clashes.
            if (rNameList.size() > 0) {
                return CustomerValidationResult.CUSTOMER_NAME_DUPLICATE;
            }
            else{
                if (getRAddressWithoutDuplication(customerEntity, buildingEntity.getId(), hosu).size() > 0) {
                    return CustomerValidationResult.ADDRESS_DUPLICATE;
                }
                else{
                    return CustomerValidationResult.INSERT_NEW_CUSTOMER;
                }
            }
        }
    }

    @Override
    public String getCustomerNameDoNotAllowDuplication(CustomerEntity customerEntity) {
        // Suffixes are tried from 1 upward until getRName finds no customer with that name. For
        // example, if "Store1" exists but "Store2" does not, the result is "Store2".
        int index = 0;
        do {
            index++;
        } while ((getRName(getAnotherName(customerEntity, index)).size()) != 0);

        return getAnotherName(customerEntity, index);
    }

    private String getAnotherName(CustomerEntity customerEntity, int appendSequence) {
        // The name and the number are joined with no separator, for example "Store" and 3 give
        // "Store3". Locale.KOREA governs how the digits are formatted.
        return String.format(Locale.KOREA, "%s%d", customerEntity.getName(), appendSequence);
    }
}
