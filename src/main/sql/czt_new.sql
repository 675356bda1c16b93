-- The fault texts of R.raw.czt_new (ImportDB.malKeyInfo): rm -f src/main/res/raw/czt_new; sqlite3 src/main/res/raw/czt_new < src/main/sql/czt_new.sql
PRAGMA page_size = 512;
CREATE TABLE CZT (CODE TEXT PRIMARY KEY, INFO TEXT, ENAME TEXT);
INSERT INTO CZT VALUES
('B0090', '传感器检测故障', 'Sensor Check Fault'),
('C0020', 'ABS泵电机电路故障', 'ABS Pump Motor Circuit'),
('C0041', '右前轮速传感器电路故障', 'Right Front Wheel Speed Sensor Circuit'),
('P0115', '发动机冷却液温度电路故障', 'Engine Coolant Temperature Circuit'),
('P0125', '冷却液温度不足以进入闭环燃油控制', 'Insufficient Coolant Temperature for Closed Loop'),
('P0171', '系统过稀（第1列）', 'System Too Lean Bank 1'),
('P0300', '检测到随机/多缸失火', 'Random/Multiple Cylinder Misfire'),
('P0335', '曲轴位置传感器A电路故障', 'Crankshaft Position Sensor A Circuit'),
('P0350', '点火线圈初级/次级电路故障', 'Ignition Coil Primary/Secondary Circuit'),
('P0351', '点火线圈A初级/次级电路故障', 'Ignition Coil A Primary/Secondary Circuit'),
('P0420', '催化转化器效率低于阈值（第1列）', 'Catalyst Efficiency Below Threshold Bank 1'),
('P0480', '冷却风扇1控制电路故障', 'Cooling Fan 1 Control Circuit'),
('P0700', '变速器控制系统故障', 'Transmission Control System'),
('P0740', '变矩器离合器电路故障', 'Torque Converter Clutch Circuit'),
('P0750', '换挡电磁阀A故障', 'Shift Solenoid A'),
('P0801', '倒挡禁止控制电路故障', 'Reverse Inhibit Control Circuit'),
('U0121', '与ABS控制模块通信丢失', 'Lost Communication With ABS Control Module');
